/*
 * Static helpers for the UI and the device: dp/pixel conversion, a count badge on layered icons,
 * currency and duration formatting, selecting items in spinners and list views by id or value,
 * copying the local database file to the public Documents directory, tinting that depends on the
 * API level, and converting between image URIs and bitmaps through MediaStore.
 */
package com.bralelin.upp.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatButton;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.bralelin.upp.R;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ItemDto;
import com.bralelin.upp.model.iface.Identifiable;
import com.bralelin.upp.ui.view.BadgeDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Utils {

    private Utils() {
    }

    public static int pixelToDp(float pixel) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        // Uses the system display density and truncates, e.g. 10 px at density 3.0 gives 3.
        return (int) (pixel / displayMetrics.density);
    }

    public static int dpToPixel(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        // E.g. 1.5 dp at density 2.0 gives 3; fractions are truncated.
        return (int) (dp * displayMetrics.density);
    }

    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // An existing BadgeDrawable in the `ic_badge` layer is updated instead of being replaced.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // Mutating first keeps the badge change from affecting other drawables that share the same
        // state.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    public static String formatCurrency(BigDecimal bigDecimal) {
        return formatCurrency(bigDecimal.doubleValue());
    }

    public static String formatCurrency(double value) {
        // Grouping and the decimal mark follow the default locale, e.g. 1234.5 gives "R$1,234.50"
        // in an English locale and "R$1.234,50" in Brazilian Portuguese.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        return "R$" + nf.format(value);
    }

    public static void selectItemDtoInSpinner(Spinner spinner, Serializable id) {
        // Every item must be an ItemDto; the first matching id is selected, and if none matches
        // the selection is left unchanged.
        for (int i = 0; i < spinner.getCount(); i++) {
            ItemDto item = (ItemDto) spinner.getItemAtPosition(i);
            if (item.getId().equals(id)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    public static void selectIdentifiableInSpinner(Spinner spinner, Serializable id) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Identifiable identifiable = (Identifiable) spinner.getItemAtPosition(i);
            if (identifiable.getId().equals(id)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    public static void selectItemDtoByIdInListView(ListView listView, Serializable id) {
        selectItemDtosByIdsInListView(listView, Collections.singletonList(id));
    }

    public static void selectItemDtosByIdsInListView(ListView listView, List<? extends Serializable> ids) {
        for (int i = 0; i < listView.getCount(); i++) {
            ItemDto item = (ItemDto) listView.getItemAtPosition(i);
            // Every row's checked state is written, so rows whose id is not in `ids` are
            // unchecked; a null list unchecks all rows.
            listView.setItemChecked(i, ids != null && ids.contains(item.getId()));
        }
    }

    public static void selectItemDtoByIdInListView(ListView listView, ItemDto itemDto) {
        selectItemDtosInListView(listView, Collections.singletonList(itemDto));
    }

    public static void selectItemDtosInListView(ListView listView, List<? extends ItemDto> itemDtos) {
        for (int i = 0; i < listView.getCount(); i++) {
            ItemDto item = (ItemDto) listView.getItemAtPosition(i);
            // Matches by ItemDto equality rather than by id alone.
            listView.setItemChecked(i, itemDtos != null && itemDtos.contains(item));
        }
    }

    /**
     * Copies the database file to "bkp.db" in the public Documents directory; any exception is
     * printed and swallowed.
     */
    public static void writeDBToSD(Context c) {
        try {
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

            if (sd.canWrite()) {
                String DB_PATH;
                if (Build.VERSION.SDK_INT >= 17) {
                    // On API 17 and up the path is derived from the files dir, e.g.
                    // /data/user/0/pkg/files becomes /data/user/0/pkg/databases/.
                    DB_PATH = c.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
                } else {
                    DB_PATH = c.getFilesDir().getParentFile().getPath() + "/databases/";
                }

                String DATABASE_NAME = "konigg.db";
                String backupDBPath = "bkp.db";

                File currentDB = new File(DB_PATH, DATABASE_NAME);
                File backupDB = new File(sd, backupDBPath);

                Log.d("currentDB", currentDB.getAbsolutePath());
                Log.d("backupDB", backupDB.getAbsolutePath());

                if (currentDB.exists()) {
                    FileChannel src = null;
                    FileChannel dst = null;
                    try {
                        src = new FileInputStream(currentDB).getChannel();
                        dst = new FileOutputStream(backupDB).getChannel();

                        // Copies `src.size()` bytes from the start of the source into the backup
                        // file.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        // The nested finally closes `dst` even if closing `src` throws.
                        try {
                            if (src != null) {
                                src.close();
                            }
                        } finally {
                            if (dst != null) {
                                dst.close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setButtonColor(Context context, Button button, int color) {
        // Up to and including Lollipop the button must be an AppCompatButton for this cast;
        // `color` is a color resource id.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            AppCompatButton appCompatButton = (AppCompatButton) button;
            int finalColor = context.getResources().getColor(color);
            // A single state set with no conditions matches every state, so the tint is the same
            // in every state.
            ColorStateList csl = new ColorStateList(new int[][]{new int[0]}, new int[]{finalColor});
            appCompatButton.setSupportBackgroundTintList(csl);

        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(color)));
        }
    }

    public static void setImageViewColor(Context context, ImageView imageView, int color) {
        // Before Lollipop the image is multiplied by the color; from Lollipop on, the background
        // is tinted instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int finalColor = context.getResources().getColor(color);
            imageView.setColorFilter(finalColor, PorterDuff.Mode.MULTIPLY);

        } else {
            imageView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(color)));
        }
    }

    /**
     * Minutes to text, e.g. 90 gives "1h30min", 60 gives "1h", 45 gives "45min", and 0 or a
     * negative value gives "".
     */
    public static String formatServiceTime(int time) {
        String ret = "";

        if (time >= 60) {
            int hours = time / 60;
            time = time % 60;
            ret = hours + "h";

        }

        if (time > 0 && time < 60) {
            ret += time + "min";

        }

        return ret;
    }

    public static Date stringToTime(int hour, int minutes) {

        Date date = null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // E.g. 9 and 5 build "9:5"; the result is a Date on the formatter's base day, or null
            // after a logged parse failure.
            date = sdf.parse(hour + ":" + minutes);

        } catch (Exception e) {
            Log.e("stringToTime", e.getMessage());
        }

        return date;

    }

    public static void enableButton(View button, boolean enable) {
        if (enable) {
            button.setEnabled(true);
            button.setAlpha(1.0f);

        } else {
            button.setEnabled(false);
            // A disabled view is dimmed to half opacity.
            button.setAlpha(0.5f);

        }
    }

    /**
     * A null or empty cursor becomes a UIException. The cursor is closed on every path by the
     * finally block.
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) throws UIException {
        // Remote media (the social network feed) has no local path: its URL stands for it, and
        // PostBo downloads it.
        if ("http".equals(contentUri.getScheme()) || "https".equals(contentUri.getScheme())) {
            // The URL is returned as is, and no content query is made.
            return contentUri.toString();
        }
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);

            if (cursor == null) {
                throw new UIException();
            }

            // A provider without the data column throws here, and that error is not a UIException;
            // the cursor is still closed.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty result is reported as a UIException.
            if (!cursor.moveToFirst()) {
                throw new UIException();
            }

            return cursor.getString(column_index);

        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) throws UIException {
        try {
            return android.provider.MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            // Only IOException is converted; other exceptions propagate unchanged.
            throw new UIException();
        }
    }

    public static Uri getImageUri(Bitmap image, Context context) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // Stores the bitmap in MediaStore titled "profile_image" and parses the URI string it
        // returns.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "profile_image", null);
        return Uri.parse(path);
    }

}
