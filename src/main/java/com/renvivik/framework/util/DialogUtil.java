/*
 * Builds and immediately shows alert dialogs: a list backed by an adapter, a message with OK and
 * an optional cancel button, and a single-choice list. The shorter overloads fill in fixed OK and
 * cancel labels and no icon. The caller's listener is attached only to the positive button, and
 * each cancel button just dismisses the dialog.
 */
package com.renvivik.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 常用的对话框
 */
public class DialogUtil {

	public void showCustomList(Context context, String title, ListAdapter adapter,
			DialogInterface.OnClickListener okClick) {
		// The ListView is created here and set as the dialog's custom view; its item clicks get no
		// listener, so only the OK button reaches the caller.
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		new AlertDialog.Builder(context).setTitle(title).setView(list).setPositiveButton("确定", okClick)
				.setNegativeButton("取消", null).show();
	}

	public void showTipDialog(Context context, String title, String msg, DialogInterface.OnClickListener okClick) {
		// Icon 0 means no icon in the full overload.
		showTipDialog(context, title, msg, okClick, "确定", "取消", 0);
	}

	/**
	 * cancelText 为null时没有取消按钮，icon 为0时没有图标
	 */
	public void showTipDialog(Context context, String title, String msg, DialogInterface.OnClickListener okClick,
			String okText, String cancelText, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(okText, okClick);
		if (cancelText != null)
			builder.setNegativeButton(cancelText, null);
		if (icon != 0)
			builder.setIcon(icon);
		builder.show();
	}

	public void showSingleChoice(Context context, String title, String[] items, int select,
			DialogInterface.OnClickListener okClick) {
		showSingleChoice(context, title, items, select, okClick, "确定", "取消", null);
	}

	/**
	 * 选中项由 ((AlertDialog) dialog).getListView().getCheckedItemPosition() 取得
	 */
	public void showSingleChoice(Context context, String title, String[] items, int select,
			DialogInterface.OnClickListener okClick, String okText, String cancelText, Integer icon) {
		// With a null choice listener, a tap only moves the check; the OK listener reads the
		// checked position, and select -1 shows nothing checked.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(items, select, null).setPositiveButton(okText, okClick);
		if (cancelText != null)
			builder.setNegativeButton(cancelText, null);
		// An Integer here, unlike the int in showTipDialog, so null rather than 0 means no icon.
		if (icon != null)
			builder.setIcon(icon);
		builder.show();
	}
}
