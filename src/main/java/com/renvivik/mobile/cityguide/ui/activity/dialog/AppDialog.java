/*
 * Static helpers that each build a new DialogUtil and show one fixed dialog, passing the caller's
 * listener through. Three kinds are used: showTipDialog for prompts and confirmations,
 * showCustomList for the map picker, and showSingleChoice for type and booking choices. List
 * contents come from DataCfg, and the helpers keep no state between calls.
 */
package com.renvivik.mobile.cityguide.ui.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvivik.framework.util.DialogUtil;
import com.renvivik.mobile.cityguide.ui.adapter.MapDialogAdp;
import com.renvivik.mobile.cityguide.ui.config.DataCfg;

public class AppDialog {

	/**
	 * 在地图上显示的选择列表
	 */
	public static void showMapDialog(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		// The adapter wraps DataCfg's map dialog items and the context passed in.
		MapDialogAdp adapter = new MapDialogAdp(mthis, DataCfg.getMapDialogData());
		DialogUtil du = new DialogUtil();
		du.showCustomList(mthis, "在地图上显示", adapter, okClick);
	}

	/**
	 * 分享给朋友
	 */
	public static void showShareDialog(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		du.showTipDialog(mthis, "分享提示", "把携程城市指南分享给你的好友，让大家一起来体验便捷的旅行！", okClick);
	}

	/**
	 * 反馈发送成功
	 */
	public static void showFeedSuccess(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// No title is shown. The last argument takes a drawable id, as showDelete passes the
		// platform alert icon there; 0 is passed here instead.
		du.showTipDialog(mthis, null, "发送成功谢谢反馈！", okClick, "确定", null, 0);
	}

	/**
	 * 注册成功
	 */
	public static void showRegisterSuccess(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// Only one button label is given, with null for the second label where showNoNet passes a
		// cancel label.
		du.showTipDialog(mthis, "注册成功!", "欢迎使用携程城市指南！", okClick, "确定", null, 0);
	}

	/**
	 * 注册失败
	 */
	public static void showRegisterFail(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		du.showTipDialog(mthis, "注册失败！", "昵称已被占用/请阅读注册协议！", okClick, "确定", null, 0);
	}

	/**
	 * 提交失败，提示检查网络
	 */
	public static void showNoNet(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// okClick is tied to the retry label, so the caller decides what retrying does.
		du.showTipDialog(mthis, "提交失败！", "请检查你的网络链接！", okClick, "重试",
				"取消", 0);
	}
	
	/**
	 * 提示点评成功
	 */
	public static void showCommentSuccess(Context mthis,
			android.content.DialogInterface.OnClickListener okClick){
		DialogUtil du = new DialogUtil();
		du.showTipDialog(mthis, "提交成功!", "点评提交成功！", okClick, "确定", null, 0);
	}

	/**
	 * 点评选择类型
	 */
	public static void showComHotType(Context mthis, int select,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// select is the index checked when the list opens.
		du.showSingleChoice(mthis, "选择类型", DataCfg.getComHotTypeData(), select, okClick);
	}
	
	/**
	 * 预订方式选择
	 */
	public static void showDetBooking(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// The list opens with the first entry checked. The trailing values set one button label
		// and leave the other two arguments null.
		du.showSingleChoice(mthis, "预订", DataCfg.getDetBookingName(), 0, okClick,
				"拨打", null, null);
	}
	
	/**
	 * 删除确认
	 */
	public static void showDelete(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// Only the title carries the question; the message is null.
		du.showTipDialog(mthis, "确定要删除吗？", null, okClick, "删除", "取消",
				android.R.drawable.ic_dialog_alert);
	}

	/**
	 * 退出时弹出框
	 */
	public static void showExitApp(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// Uses the same layout as showDelete, with a confirm label instead of delete.
		du.showTipDialog(mthis, "确定要退出吗？", null, okClick, "确定", "取消",
				android.R.drawable.ic_dialog_alert);
	}
	
	/**
	 * 取消下载提示
	 */
	public static void showDelDown(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// The yes and no labels map to okClick and the second button.
		du.showTipDialog(mthis, "取消下载", 
				"你确定要取消下载吗？", 
				okClick, "是", "否",
				android.R.drawable.ic_dialog_alert);
	}
	
	/**
	 * 取消安装提示
	 */
	public static void showDelSetup(Context mthis,
			android.content.DialogInterface.OnClickListener okClick) {
		DialogUtil du = new DialogUtil();
		// Mirrors showDelDown for cancelling an install.
		du.showTipDialog(mthis, "取消安装", 
				"你确定要取消安装吗？", 
				okClick, "是", "否",
				android.R.drawable.ic_dialog_alert);
	}

}
