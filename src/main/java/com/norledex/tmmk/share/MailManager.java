/*
 * Opens a system chooser so the user can send a plain-text message, with the given subject and
 * body, through any app that handles send intents.
 */
package com.norledex.tmmk.share;

import android.content.Context;
import android.content.Intent;

public class MailManager {
	
	public static void openMailIntent(Context context, String emailSubject, String emailText) {
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailText);
	    emailIntent.setType("text/plain");
	    context.startActivity(Intent.createChooser(emailIntent, "Choose your mail client"));
	}

}
