/*
 * Activity whose whole content is one FrameLayout for the engine to draw into; onCreate covers it
 * with OverlayView's mask straight away. Permission and activity results go to
 * PermissionResultHandler after the framework's own handling.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.device.OverlayView;
import app.permission.PermissionResultHandler;

/**
 * The game's screen: holds the view the game engine draws in, covered by the launch mask until
 * the game's init removes it.
 */
public class GameActivity extends Activity {
    /**
     * Created in onCreate; getGameView returns null before that.
     */
    private FrameLayout gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameView = new FrameLayout(this);
        setContentView(gameView);
        OverlayView.getInstance().showOverlay(this, gameView);
    }

    public FrameLayout getGameView() {
        return gameView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results also pass this activity to the handler, while permission results pass
        // only the request data.
        PermissionResultHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
