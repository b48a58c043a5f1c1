package com.sysalio.connected.car.player;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.player.widget.Progress;
import com.sysalio.connected.car.widget.IconLabel;
import com.sysalio.connected.car.widget.Label;
import com.sysalio.connected.car.widget.RawImage;
import com.sysalio.connected.car.widget.ToolbarButton;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the car's player screen: three metadata lines, cover,
 * progress and a toolbar of numbered buttons.
 */
public interface PlayerScreen extends Screen {
    interface Artist extends IconLabel {
    }

    interface Album extends IconLabel {
    }

    interface Title extends IconLabel {
    }

    Artist getArtist();

    Album getAlbum();

    Title getTitle();

    RawImage getCover();

    ToolbarButton getToolbarButton(int number);

    Progress getProgress();

    Label getProgressLabelLeft();

    Label getProgressLabelRight();

    Label getCoverSubTitleLabel();

    RawImage getProviderLogo();
}
