/*
 * Shows a non-cancelable info dialog saying a song can't be streamed. perform picks the body text:
 * for a released song, a format string filled with an email address from resources; otherwise a
 * not-released message. The dialog is built on the first call and kept in a field, so later calls
 * show the same dialog with its first text. Clicking the linked text opens an email to that
 * address, with the song title as the body, and then closes the dialog.
 */
package com.pridebex.jalsalin.views.song;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.commons.R;
import com.pridebex.jalsalin.utils.AbstractOperation;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.utils.TextViewLinkHandler;
import com.pridebex.jalsalin.utils.ViewUtils;

public class ShowUnstreamableSongDialogOperation extends AbstractOperation {

	private TextViewLinkHandler _linkText;
   private AlertDialog dialog;
	private Song _song;
	
	public ShowUnstreamableSongDialogOperation(Context context, Song song) {
		super(context);
		// Rejected early because both perform and the click listener read from the song.
		if (song == null) {
			throw new IllegalArgumentException("Song can't be null");
		}
		_song = song;
	}

	@Override
	public void perform() {
	    String bodyText;
	    String releasedTxt = context().getResources().getString(R.string.song_no_streamable_email);
	    if (_song.isReleased()) {
            String formatText = context().getResources().getString(R.string.song_no_streamable_format);
            bodyText = String.format(formatText, releasedTxt);
	    } else {
	        bodyText = context().getResources().getString(com.pridebex.jalsalin.connect.R.string.song_not_released);
	    }
		showUnstreamableSongDialog(context(), new Handler(), bodyText);
	}
	
	private TextViewLinkHandler getLinkText(View view) {
		TextView text = (TextView) view.findViewById(com.pridebex.jalsalin.connect.R.id.artist_thumbplay_link);
		_linkText = new TextViewLinkHandler(text);
		_linkText.setOnClickListener(getOnLinkClickListener());
		return _linkText;
	}
	
	private View.OnClickListener getOnLinkClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				String body = _song.getTitle();
				// A null title becomes an empty email body rather than being passed on as null.
				if (body == null) { body = ""; };
				String address = context().getResources().getString(R.string.song_no_streamable_email);
				ViewUtils.emailLink(context(), address, body);
				// The field is set only after the dialog has been built, so the guard covers a
				// click before that point.
				if ( dialog != null ) {
				    dialog.dismiss();
				}
			}
		};
	}
	
	private void showUnstreamableSongDialog(Context context, Handler handler, String text) {
	   // Caching means a second perform reuses the first dialog and ignores any new body text.
	   if (dialog == null) {
	      dialog = createDialogForUnstreamableSong(context, handler, text);
	   }
      dialog.show();
	}
	
   private AlertDialog createDialogForUnstreamableSong(Context context, final Handler handler, String bodyText) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      
      builder.setTitle(com.pridebex.jalsalin.connect.R.string.dialog_name_info).setCancelable(false);
      // With a null listener, the button only closes the dialog, which is the standard AlertDialog
      // behavior.
      builder.setPositiveButton(com.pridebex.jalsalin.connect.R.string.ok_button_label, null);
      
      View customDialogView = LayoutUtils.loadLayout(context, com.pridebex.jalsalin.connect.R.layout.unstreamable_song_dialog_layout);
      TextViewLinkHandler handler1 = getLinkText(customDialogView);
      handler1.setHtmlTextWithLink(bodyText);
      builder.setView(customDialogView);
      // This local shadows the field; the caller stores the result in the field.
      AlertDialog dialog = builder.create();
      dialog.getWindow().setGravity(Gravity.CENTER);
      
      return dialog;
   }
}
