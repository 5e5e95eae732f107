/*
 * Base screen that keeps a binding to MultimediaService between onStart and onStop and exposes its
 * current track. It also offers the helpers that detail fragments call on their host: opening a
 * book, showing its info, finding the shelf fragment by tag, and hiding or showing headerBar as a
 * detail header folds. The static connecting flag on MultimediaService is raised before
 * bindService and lowered once the binding arrives or the screen stops. Subscribers learn of the
 * binding through the two EventBus events rather than by polling getCurrentTrack.
 */
package com.bravano.vvportal.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bravano.vvportal.entity.BookItem;
import com.bravano.vvportal.fragment.shelf.ShelfPageFragment;
import com.bravano.vvportal.multimedia.event.ServiceConnectedEvent;
import com.bravano.vvportal.multimedia.event.ServiceDisconnectedEvent;
import com.bravano.vvportal.multimedia.model.MultimediaTrack;
import com.bravano.vvportal.multimedia.playback.MultimediaService;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens. While started it is bound to MultimediaService, and posts
 * ServiceConnectedEvent and ServiceDisconnectedEvent as the binding comes and goes.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * The bar that a detail screen's folded header hides; null where a screen has none.
     */
    protected View headerBar;
    /**
     * Set only while bound; null before the connection arrives, after onStop, after the service
     * goes away, or when the binder is not a LocalBinder.
     */
    private MultimediaService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MultimediaService.setConnecting(false);
            // A binder of another type leaves service null but still posts ServiceConnectedEvent,
            // so subscribers must expect getCurrentTrack to return null even after that event.
            service = binder instanceof MultimediaService.LocalBinder ? ((MultimediaService.LocalBinder) binder).getService() : null;
            EventBus.getDefault().post(new ServiceConnectedEvent());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            EventBus.getDefault().post(new ServiceDisconnectedEvent());
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        MultimediaService.setConnecting(true);
        bindService(new Intent(this, MultimediaService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Android does not call onServiceDisconnected on an ordinary unbind, so the flag and the
        // service field are reset here by hand; no ServiceDisconnectedEvent is posted on this
        // path.
        unbindService(connection);
        MultimediaService.setConnecting(false);
        service = null;
        super.onStop();
    }

    public MultimediaTrack getCurrentTrack() {
        return service == null ? null : service.currentTrack;
    }

    public ShelfPageFragment getShelfPageFragment() {
        // Returns null when no fragment was added under ShelfPageFragment.TAG, as in screens other
        // than BookStoreActivity.
        return (ShelfPageFragment) getSupportFragmentManager().findFragmentByTag(ShelfPageFragment.TAG);
    }

    public void refreshActivity() {
        recreate();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void openBook(BookItem book, String extraInfo, boolean preview) {
        // Passes a null page URL, so ViewerActivity shows an empty view for books opened this way.
        ViewerActivity.start(this, book.id, null, preview);
    }

    public void openBookInfo(BookItem book, String extraInfo) {
        new AlertDialog.Builder(this).setTitle(book.name).setMessage(extraInfo).setPositiveButton(android.R.string.ok, null).show();
    }

    public void onDetailHeaderFold() {
        // Screens without a header bar leave headerBar null, which makes fold and unfold no-ops.
        if (headerBar != null) {
            headerBar.setVisibility(View.GONE);
        }
    }

    public void onDetailHeaderUnfold() {
        if (headerBar != null) {
            headerBar.setVisibility(View.VISIBLE);
        }
    }
}
