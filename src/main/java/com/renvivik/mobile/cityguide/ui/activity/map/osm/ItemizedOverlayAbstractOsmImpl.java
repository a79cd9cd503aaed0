/*
 * Supplies the pin drawables for map overlay items, chosen from the item's entity type, its saved
 * state and the current menu selection. Subclasses supply the context and the SourceIndex for each
 * index. Every bitmap is loaded through one helper that fixes its target density.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.osm;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.ui.activity.R;
import com.renvivik.mobile.cityguide.ui.activity.map.common.ItemizedOverlayHolder;
import com.renvivik.mobile.cityguide.ui.activity.map.common.impl.MenuHelper;
import com.renvivik.mobile.cityguide.vo.SourceIndex;

public abstract class ItemizedOverlayAbstractOsmImpl implements
		ItemizedOverlayHolder {

	@Override
	public void clickBlockArea() {
	}

	@Override
	public void refrshItem(int index) {
	}
	
	private  BitmapDrawable getBitmapDrawable(int drawId){
		
		BitmapDrawable bd = (BitmapDrawable) getContext().getResources().getDrawable(
				drawId);
		
		// With the target density set to 160, the drawable computes its intrinsic size against
		// that density instead of the screen density.
		bd.setTargetDensity(DisplayMetrics.DENSITY_DEFAULT);
		
		return bd;
	}
	
	private  Drawable getFavDrawable(EntityType et){
		Drawable dr;

		// Hotel, merchant and sight each have their own pin; every other type falls through to the
		// line pin.
		if (et.equals(EntityType.HOTEL)) {

			dr = getBitmapDrawable(R.drawable.pin_hotel_fav);
		} else if (et.equals(EntityType.MERCHANT)) {
			dr = getBitmapDrawable(R.drawable.pin_merchant_fav);

		} else if (et.equals(EntityType.SIGHT)) {
			dr = getBitmapDrawable(R.drawable.pin_sight_fav);
		} else{
			dr = getBitmapDrawable(R.drawable.pin_line_fav);
		}
		
		return dr; 
	
	}
	

	@Override
	public Drawable getDefaultDrawable(int index) {
		SourceIndex source = getSource(index);
		EntityType et = EntityType.get(source.getTableName());
		Drawable dr ;

		// Saved items always get the favourite pin, whatever the menu state.
		if (source.isSaved()) {
			dr = getFavDrawable(et);
		} else {

			if (et.equals(EntityType.HOTEL)) {

				// The n2 variant is used only when a single category is shown without favourites
				// and the item's order is below 21. Order 20 gets pin_hotel_n2 and order 21 gets
				// pin_hotel_n.
				if (!MenuHelper.isMix() && source.getOrder() < 21)
					dr = getBitmapDrawable(R.drawable.pin_hotel_n2);
				else
					dr = getBitmapDrawable(R.drawable.pin_hotel_n);
			} else if (et.equals(EntityType.MERCHANT)) {

				if (!MenuHelper.isMix() && source.getOrder() < 21)
					dr = getBitmapDrawable(R.drawable.pin_merchant_n2);
				else
					dr = getBitmapDrawable(R.drawable.pin_merchant_n);
			} else if (et.equals(EntityType.SIGHT)) {

				if (!MenuHelper.isMix() && source.getOrder() < 21)
					dr = getBitmapDrawable(R.drawable.pin_sight_n2);
				else
					dr = getBitmapDrawable(R.drawable.pin_sight_n);
			} else {
				
				if (!MenuHelper.isMix() && source.getOrder() < 21)
					dr = getBitmapDrawable(R.drawable.pin_line_n2);
				else
					dr = getBitmapDrawable(R.drawable.pin_line_n);
			}

		}

		
		return dr;
	}

	@Override
	public Drawable getOnTapDrawable(int index) {
		SourceIndex source = getSource(index);
		EntityType et = EntityType.get(source.getTableName());
		Drawable dr;
		// Tapped pins use the "a" variants, except saved items, which keep their favourite pin.
		if (source.isSaved()) {
			dr = getFavDrawable(et);
		} else {

			if (et.equals(EntityType.HOTEL)) {
				dr = getBitmapDrawable(R.drawable.pin_hotel_a);
			} else if (et.equals(EntityType.MERCHANT)) {
				dr = getBitmapDrawable(R.drawable.pin_merchant_a);
			} else if (et.equals(EntityType.SIGHT)) {
				dr = getBitmapDrawable(R.drawable.pin_sight_a);
			} else {
				dr = getBitmapDrawable(R.drawable.pin_line_a);
			}

		}
		return dr;
	}

	public abstract Context getContext();

	public abstract SourceIndex getSource(int index);

}
