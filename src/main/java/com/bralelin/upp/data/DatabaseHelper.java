/*
 * Creates and opens the app's SQLite database: on first creation it builds every table through the
 * contract entries' static onCreate methods, then seeds the service_category and payment_form
 * tables with fixed rows. SQLiteOpenHelper runs onConfigure on each open before onCreate, so
 * foreign key enforcement is already on while tables are built and seeded. Only one instance
 * exists per component, because the class is scoped Singleton and has an injectable constructor
 * that takes the Context.
 */
package com.bralelin.upp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.bralelin.upp.data.KoniggContract.*;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "konigg.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * version; lowering it makes the default onDowngrade throw.
     */
    private static final int DATABASE_VERSION = 4;

    @Inject
    public DatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The seed inserts run after all tables are created, so their target tables exist.
     * SQLiteOpenHelper wraps onCreate in a transaction, so if any statement throws, everything is
     * rolled back and the database stays uncreated.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        UserEntry.onCreate(sqLiteDatabase);
        UserSettingsEntry.onCreate(sqLiteDatabase);
        UserKeyEntry.onCreate(sqLiteDatabase);
        AddressEntry.onCreate(sqLiteDatabase);
        ServiceCategoryEntry.onCreate(sqLiteDatabase);
        ServiceEntry.onCreate(sqLiteDatabase);
        ServicePlanEntry.onCreate(sqLiteDatabase);
        ServicePlanPaymentTermsEntry.onCreate(sqLiteDatabase);
        ServicePaymentFormEntry.onCreate(sqLiteDatabase);
        WorkHourGroupEntry.onCreate(sqLiteDatabase);
        WorkHourEntry.onCreate(sqLiteDatabase);
        WorkHourServiceEntry.onCreate(sqLiteDatabase);
        WorkHourServicePlanEntry.onCreate(sqLiteDatabase);
        AppointmentEntry.onCreate(sqLiteDatabase);
        AppointmentNotificationEntry.onCreate(sqLiteDatabase);
        AppointmentRecurrentDayEntry.onCreate(sqLiteDatabase);
        AppointmentCreditEntry.onCreate(sqLiteDatabase);
        PaymentFormEntry.onCreate(sqLiteDatabase);
        NotificationEntry.onCreate(sqLiteDatabase);
        NotificationDayEntry.onCreate(sqLiteDatabase);
        insertServiceCategories(sqLiteDatabase);
        insertPaymentForms(sqLiteDatabase);
    }

    /**
     * Runs no statements, so a database at an older version keeps its existing tables and rows and
     * is only stamped with the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) { }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (!db.isReadOnly()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                db.setForeignKeyConstraintsEnabled(true);
            } else {
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }
    }

    /**
     * Rows carry explicit _id values, so ids stay the same across installs. A top-level category
     * has a null parent_id, and a subcategory points at its parent's _id: for example, 15 has
     * parent 2. Every child comes after its parent in the list, so the parent row already exists
     * when the child is inserted. Names are stored as keys such as 'category.music', and def is 1
     * on every row.
     */
    private void insertServiceCategories(final SQLiteDatabase db) {
        final String insert = "INSERT INTO service_category (_id, parent_id, name, def) VALUES ";
        final List<String> inserts = new ArrayList<>();

        inserts.add("(1, null, 'category.architectureAndArt', 1)");
        inserts.add("(2, null, 'category.children', 1)");
        inserts.add("(15, 2, 'category.children.pediatrician', 1)");
        inserts.add("(16, 2, 'category.children.nutrition', 1)");
        inserts.add("(17, 2, 'category.children.fertility', 1)");
        inserts.add("(18, 2, 'category.children.pregnancy', 1)");
        inserts.add("(19, 2, 'category.children.toys', 1)");
        inserts.add("(20, 2, 'category.children.babyCare', 1)");
        inserts.add("(3, null, 'category.drinkAndFood', 1)");
        inserts.add("(4, null, 'category.aestheticsAndBeauty', 1)");
        inserts.add("(21, 4, 'category.aestheticsAndBeauty.hair', 1)");
        inserts.add("(22, 4, 'category.aestheticsAndBeauty.depilation', 1)");
        inserts.add("(23, 4, 'category.aestheticsAndBeauty.facialAesthetic', 1)");
        inserts.add("(24, 4, 'category.aestheticsAndBeauty.bodyAesthetic', 1)");
        inserts.add("(25, 4, 'category.aestheticsAndBeauty.massage', 1)");
        inserts.add("(26, 4, 'category.aestheticsAndBeauty.skin', 1)");
        inserts.add("(27, 4, 'category.aestheticsAndBeauty.nails', 1)");
        inserts.add("(28, 4, 'category.aestheticsAndBeauty.makeup', 1)");
        inserts.add("(5, null, 'category.marriage', 1)");
        inserts.add("(6, null, 'category.HealthAndFitness', 1)");
        inserts.add("(29, 6, 'category.HealthAndFitness.psychology', 1)");
        inserts.add("(30, 6, 'category.HealthAndFitness.personalTrainer', 1)");
        inserts.add("(31, 6, 'category.HealthAndFitness.pilates', 1)");
        inserts.add("(32, 6, 'category.HealthAndFitness.nutrition', 1)");
        inserts.add("(33, 6, 'category.HealthAndFitness.physiotherapy', 1)");
        inserts.add("(34, 6, 'category.HealthAndFitness.yoga', 1)");
        inserts.add("(35, 6, 'category.HealthAndFitness.acupunture', 1)");
        inserts.add("(7, null, 'category.photography', 1)");
        inserts.add("(8, null, 'category.filmsAndFootage', 1)");
        inserts.add("(9, null, 'category.music', 1)");
        inserts.add("(10, null, 'category.fashionAndModels', 1)");
        inserts.add("(11, null, 'category.gardening', 1)");
        inserts.add("(12, null, 'category.tattoo', 1)");
        inserts.add("(13, null, 'category.petAndAnimals', 1)");
        inserts.add("(14, null, 'category.service', 1)");
        inserts.add("(36, 14, 'category.service.windowAndMirrors', 1)");
        inserts.add("(37, 14, 'category.service.painting', 1)");
        inserts.add("(38, 14, 'category.service.airConditioning', 1)");
        inserts.add("(39, 14, 'category.service.hydraulicService', 1)");
        inserts.add("(40, 14, 'category.service.electricalMaintenance', 1)");
        inserts.add("(41, 14, 'category.service.houseCleaning', 1)");
        inserts.add("(42, 14, 'category.service.masonry', 1)");
        inserts.add("(43, 14, 'category.service.woodWork', 1)");

        // Each row runs as its own INSERT; a duplicate _id throws and aborts the enclosing
        // database creation.
        for (String ins : inserts){
            db.execSQL(insert + ins);
        }
    }

    /**
     * Seeds six payment methods with fixed ids 1 to 6, stored as keys, one INSERT per row in the
     * same way as the categories.
     */
    private void insertPaymentForms(final SQLiteDatabase db) {
        final String insert = "INSERT INTO payment_form (_id, name) VALUES ";
        final List<String> inserts = new ArrayList<>();
        inserts.add("(1, 'payment.form.money')");
        inserts.add("(2, 'payment.form.check')");
        inserts.add("(3, 'payment.form.credit.card')");
        inserts.add("(4, 'payment.form.debit.card')");
        inserts.add("(5, 'payment.form.bank.slip')");
        inserts.add("(6, 'payment.form.bank.transfer')");
        for (String ins : inserts){
            db.execSQL(insert + ins);
        }
    }
}
