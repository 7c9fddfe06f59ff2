package com.bralelin.upp.enums;

import com.bralelin.upp.R;
import com.bralelin.upp.enums.iface.I18nEnum;

public enum AppointmentStatus implements I18nEnum{
    /**
     * getValue returns the explicit value field, not the ordinal, so each constant keeps its code
     * 0 to 8 even if the declaration order changes.
     */
    CONFIRMED(0, R.drawable.ic_checkbox_marked_circle_outline_white_18dp, R.color.green_light, -2),
    CANCELED(1, R.drawable.ic_block_white_18dp, R.color.material_red_500, -3), //red
    LATE(2, R.drawable.ic_access_time_white_18dp, R.color.material_red_500, -4), //red
    PENDING(3, R.drawable.ic_help_outline_white_18dp, R.color.material_orange_500, -5), //orange 500
    ABSENT(4, R.drawable.ic_account_off_white_18dp, R.color.material_red_500, -6), //red
    // defines the state of the appointment when it is not open to be confirmed and just reserved
    RESERVED(5, R.drawable.ic_help_outline_white_18dp, R.color.blue_follow, -7),
    // defines the state of an appointment when it is open to be confirmed and shows a given reservation information
    AUTHORIZED(6, R.drawable.ic_help_outline_white_18dp, R.color.blue_follow, -7),

    DENIED_BY_PRO(7, R.drawable.ic_block_white_18dp, R.color.material_red_500, -3),
    DISCARDED_BY_CLIENT(8, R.drawable.ic_block_white_18dp, R.color.material_red_500, -3)
    ;

    private int value;
    private int iconId;
    private int colorId;
    private long bitmapId;

    AppointmentStatus(int value, int iconId, int colorId, long bitmapId)
    {
        this.value = value;
        this.iconId = iconId;
        this.colorId = colorId;
        this.bitmapId = bitmapId;
    }

    @Override
    public String getKey() {
        // The key is the lowercased constant name, e.g. DENIED_BY_PRO gives "denied_by_pro", so
        // renaming a constant changes its key.
        return this.toString().toLowerCase();
    }

    @Override
    public int getValue() {
        return value;
    }

    public int getIconId() {
        return iconId;
    }

    public int getColorId() {
        return colorId;
    }

    public long getBitmapId() {
        return bitmapId;
    }
}
