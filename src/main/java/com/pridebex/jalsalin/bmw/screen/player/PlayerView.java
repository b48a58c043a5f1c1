/*
 * Contract through which PlayerPresenter pushes metadata, progress and cover image to the screen,
 * and asks for the image size to request.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.graphics.Bitmap;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.progress.Progress;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarView;

public interface PlayerView extends ToolbarView {
    void updateMetadata(DisplayMetadata metadata);
    void updateTrackPosition(Progress currentTime);
    void updateImage(Bitmap bitmap);
    ImageSize getImageSize();
}
