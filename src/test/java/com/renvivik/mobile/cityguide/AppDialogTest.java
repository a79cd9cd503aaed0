/*
 * Checks what each AppDialog helper shows: its title, message, button texts, icon and list items.
 * It also checks that the positive button reaches the listener passed in. A built SettingsAct is
 * used only as the window that hosts the dialogs.
 */
package com.renvivik.mobile.cityguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renvivik.mobile.cityguide.ui.activity.SettingsAct;
import com.renvivik.mobile.cityguide.ui.activity.dialog.AppDialog;
import com.renvivik.mobile.cityguide.ui.config.DataCfg;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppDialogTest extends AppTest {

	Activity screen = Robolectric.buildActivity(SettingsAct.class).setup().get();
	/**
	 * JUnit makes a new instance for each test, so the count starts at 0 in both tests.
	 */
	int clicked = 0;
	DialogInterface.OnClickListener ok = (dialog, which) -> clicked++;

	@Test
	public void tipDialogsShowTheirTextsButtonsAndIcon() {
		AppDialog.showNoNet(screen, ok);
		// The order is title|message|positive|negative|icon, and an icon id of 0 means no icon was
		// set.
		assertEquals("提交失败！|请检查你的网络链接！|重试|取消|0", shown(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The listener runs only once the main looper is idled, so the test waits for it instead
		// of checking right after the click.
		waitFor(() -> clicked == 1);
		AppDialog.showFeedSuccess(screen, ok);
		assertEquals("|发送成功谢谢反馈！|确定||0", shown(dialog()));
		AppDialog.showDelete(screen, ok);
		assertEquals("确定要删除吗？||删除|取消|" + android.R.drawable.ic_dialog_alert, shown(dialog()));
		AppDialog.showShareDialog(screen, ok);
		assertTrue(shown(dialog()).startsWith("分享提示|把携程城市指南分享给你的好友"));
	}

	@Test
	public void choiceDialogsListTheirItems() {
		AppDialog.showComHotType(screen, 1, ok);
		assertArrayEquals(DataCfg.getComHotTypeData(), shadowOf(dialog()).getItems());
		// The index passed to showComHotType comes back as the checked row.
		assertEquals(1, dialog().getListView().getCheckedItemPosition());
		AppDialog.showDetBooking(screen, ok);
		assertArrayEquals(DataCfg.getDetBookingName(), shadowOf(dialog()).getItems());
		// Empty message and negative fields mean the booking choice dialog has a single button and
		// no text body.
		assertEquals("预订||拨打||0", shown(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> clicked == 1);
	}
}
