/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: keeps the running instance for the static
 * getContext() and shows the game's GL view. No renderer and no game loop.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;

		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.addView(onCreateView());
		setContentView(frameLayout);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
