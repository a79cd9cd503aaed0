/*
 * Chooses the pin drawable for each map item from its entity type, saved state, mix mode and
 * order. Subclasses supply `getSource` and `getContext`, and every drawable lookup goes through
 * them. The two empty callbacks are defaults that a subclass can override.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.baidu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.ui.activity.R;
import com.renvivik.mobile.cityguide.ui.activity.map.common.ItemizedOverlayHolder;
import com.renvivik.mobile.cityguide.ui.activity.map.common.impl.MenuHelper;
import com.renvivik.mobile.cityguide.vo.SourceIndex;

public abstract class ItemizedOverlayAbstractImpl implements ItemizedOverlayHolder {

	/**
	 * Does nothing by default; the search map activity overrides it to forward the tapped index to
	 * its item handler.
	 */
	public void refrshItem(int index) {
		
	}

	public void clickBlockArea() {
		
	}

	/**
	 * Hotel, merchant and sight each have their own favorite pin; any other type falls back to the
	 * line favorite pin.
	 */
	private Drawable getFavDrawable(EntityType et){
		return et.equals(EntityType.HOTEL) ? getContext().getResources()
				.getDrawable(R.drawable.pin_hotel_fav) : et
				.equals(EntityType.MERCHANT) ? getContext().getResources()
				.getDrawable(R.drawable.pin_merchant_fav) : et
				.equals(EntityType.SIGHT) ? getContext().getResources()
				.getDrawable(R.drawable.pin_sight_fav) : getContext()
				.getResources().getDrawable(R.drawable.pin_line_fav);
	}
	// 图标在地图上显示正常状态样式
	public Drawable getDefaultDrawable(int index) {
		// The entity type comes from the source's table name, so the index must be valid for
		// whatever list `getSource` reads.
		final SourceIndex source = getSource(index);
		final EntityType et = EntityType.get(source.getTableName());

		// Saved items get the favorite pin whatever the mix mode or order.
		if (source.isSaved()) {

			return getFavDrawable(et);

		} else {

			// In mix mode the plain `_n` pin is used; otherwise an order below 21 picks the `_n2`
			// variant. For example, a hotel with order 20 gets `pin_hotel_n2` and one with order
			// 21 gets `pin_hotel_n`. Types other than hotel, merchant or sight get line pins.
			return et.equals(EntityType.HOTEL) ? (MenuHelper.isMix() ? getContext().getResources()
					.getDrawable(R.drawable.pin_hotel_n) : source.getOrder() < 21 ? 
							getContext().getResources().getDrawable(R.drawable.pin_hotel_n2) :
								getContext().getResources().getDrawable(R.drawable.pin_hotel_n))
					: et.equals(EntityType.MERCHANT) ? (MenuHelper.isMix() ? getContext().getResources()
							.getDrawable(R.drawable.pin_merchant_n) :source.getOrder() < 21 ? 
									getContext().getResources().getDrawable(R.drawable.pin_merchant_n2) :
										getContext().getResources().getDrawable(R.drawable.pin_merchant_n))
							: et.equals(EntityType.SIGHT) ? (MenuHelper.isMix() ? getContext().getResources()
									.getDrawable(R.drawable.pin_sight_n) :source.getOrder() < 21 ? 
											getContext().getResources().getDrawable(R.drawable.pin_sight_n2) :
												getContext().getResources().getDrawable(R.drawable.pin_sight_n))
									: (MenuHelper.isMix() ? getContext().getResources()
											.getDrawable(R.drawable.pin_line_n) :source.getOrder() < 21 ? 
													getContext().getResources().getDrawable(R.drawable.pin_line_n2) :
														getContext().getResources().getDrawable(R.drawable.pin_line_n));

		}
	}

	// 图标在地图上显示点击弹出气泡时样式
	public Drawable getOnTapDrawable(int index) {

		final SourceIndex source = getSource(index);
		final EntityType et = EntityType.get(source.getTableName());

		// Saved items get the same favorite pins as in `getDefaultDrawable`; unsaved ones get the
		// `_a` variant, with no mix-mode or order check.
		return source.isSaved() ? (et
				.equals(EntityType.HOTEL) ? getContext().getResources()
				.getDrawable(R.drawable.pin_hotel_fav) : et
				.equals(EntityType.MERCHANT) ? getContext().getResources()
				.getDrawable(R.drawable.pin_merchant_fav) : et
				.equals(EntityType.SIGHT) ? getContext().getResources()
				.getDrawable(R.drawable.pin_sight_fav) : getContext()
				.getResources().getDrawable(R.drawable.pin_line_fav))
				: (et.equals(EntityType.HOTEL) ? getContext().getResources()
						.getDrawable(R.drawable.pin_hotel_a) : et
						.equals(EntityType.MERCHANT) ? getContext()
						.getResources().getDrawable(R.drawable.pin_merchant_a)
						: et.equals(EntityType.SIGHT) ? getContext()
								.getResources().getDrawable(
										R.drawable.pin_sight_a)
								: getContext().getResources().getDrawable(
										R.drawable.pin_line_a));

	}
	/**
	 * Both drawable methods resolve their index through this method, so it must return the item
	 * for every index the overlay asks about.
	 */
	public abstract SourceIndex getSource(int index);
	public abstract Context getContext();
}
