package com.cw.platform.floating;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.ResourceLoader;

public class MessageDialog extends Dialog {
	
	public MessageDialog(Context context) {
		super(context);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View customView;
		private OnClickListener positiveListener;
		private OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 */
		public Builder setView(View v) {
			this.customView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MessageDialog dialog = new MessageDialog(context, ResourceLoader.StyleIds.cwDialog);
			View layout = inflater.inflate(ResourceLoader.LayoutIds.dialogNormal, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(ResourceLoader.ViewIds.customDialogTitle)).setText(title);
			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(ResourceLoader.ViewIds.customDialogPositiveButton)).setText(positiveButtonText);
				if (positiveListener != null) {
					((Button) layout.findViewById(ResourceLoader.ViewIds.customDialogPositiveButton)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				layout.findViewById(ResourceLoader.ViewIds.customDialogPositiveButton).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(ResourceLoader.ViewIds.customDialogNegativeButton)).setText(negativeButtonText);
				if (negativeListener != null) {
					((Button) layout.findViewById(ResourceLoader.ViewIds.customDialogNegativeButton)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				layout.findViewById(ResourceLoader.ViewIds.customDialogNegativeButton).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(ResourceLoader.ViewIds.customDialogMessage)).setText(message);
			} else if (customView != null) {
				// if no message set the contentView takes the message's place in the dialog body
				View messageView = layout.findViewById(ResourceLoader.ViewIds.customDialogMessage);
				LinearLayout body = (LinearLayout) messageView.getParent();
				body.addView(customView, body.indexOfChild(messageView), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				body.removeView(messageView);
			}
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			dialog.setCancelable(false);
			return dialog;
		}
	}
}
