/*
 * Robolectric tests that drive a professional's screens: the services list, the four-tab service
 * form, work-hour groups, access requests and the default address. Each test seeds users and data
 * through Seed, logs in with loginPro and moves between screens with drawer and follow. Since
 * loads and saves finish later, it polls with waitUntil and idle instead of asserting at once.
 * Results are checked in the in-memory Store and in the local database through SyncJobsTest.count.
 * Dialog buttons are pressed on whatever dialog ShadowDialog saw last, so each such press must
 * come right after the click that opened that dialog.
 */
package com.bralelin.upp.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Bean;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.model.ServiceCategory;
import com.bralelin.upp.ui.AddressEditionActivity;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.ServiceActivity;
import com.bralelin.upp.ui.ServiceDetailActivity;
import com.bralelin.upp.ui.ServicePermissionActivity;
import com.bralelin.upp.ui.WorkHourActivity;
import com.bralelin.upp.ui.WorkHourGroupActivity;
import com.bralelin.upp.util.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J25–J29: a pro's services, work hours, access requests and default address. */
public class ServiceJobsTest extends AppTest {

    /**
     * The one password given to every seeded user, pro and clients alike, and reused at login.
     */
    private static final String PASSWORD = "secret1";

    /** Seeds a pro, logs in through the login screen and plays the sync the login requested. */
    private static HomeActivity loginPro(Store.User pro) {
        // login comes from AppTest and returns the home screen reached through the login screen.
        HomeActivity home = login(pro.email, PASSWORD);
        // Played before returning, so a caller can navigate straight away from a home screen whose
        // requested sync has already run.
        runRequestedSync();
        return home;
    }

    /** Picks a drawer item of the screen and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T drawer(Activity from, int itemId) {
        // Used by every test below that leaves the home screen through its side menu.
        NavigationView nav = (NavigationView) from.findViewById(R.id.navigation_view);
        // performIdentifierAction fires the item as a tap would, with no open drawer needed.
        nav.getMenu().performIdentifierAction(itemId, 0);
        // Lets the main looper run the activity start that the item posted, so follow can find it.
        idle();
        // The cast is unchecked: the caller's declared type must match the activity this item
        // starts, or the assignment throws ClassCastException.
        return (T) follow(from);
    }

    /**
     * Many screens and pager pages share the R.id.list id, so this one lookup serves all of them.
     */
    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.list);
    }

    /**
     * Polls until the adapter has more than position items and a view holder for that position is
     * bound.
     */
    private static View row(final RecyclerView list, final int position) {
        waitUntil("row " + position, () -> {
            // Measuring and laying out the list to a phone-sized 1080 by 1920 box makes
            // RecyclerView create holders. A row that would not fit in that box never gets one,
            // and the wait never ends.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > position
                    && list.findViewHolderForAdapterPosition(position) != null;
        });
        // Non-null here, because the wait above only returns once the holder exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Works for any view extending TextView, such as EditText, Button and AutoCompleteTextView,
     * all of which the tests read this way.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * which is a DialogInterface.BUTTON_* constant, and the latest dialog must be a support
     * AlertDialog or the cast fails.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Lets the click's handler and whatever it posts run before the caller checks results.
        idle();
    }

    @Test
    public void j25Services() {
        // All tests seed the same pro. The default address matters where a service form's location
        // tab offers it.
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", true, true);
        Seed.service(pro, "Pilates", 31, 50, null, false, false);
        HomeActivity home = loginPro(pro);

        final ServiceActivity services = drawer(home, R.id.nav_item_services);
        final RecyclerView list = list(services);
        // Waiting for row 1 ensures both rows are bound before the count is read.
        View first = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // The test does not fix the order of the rows, so Yoga's row is found by its name.
        View yogaRow = text(row(list, 0), R.id.service).equals("Yoga") ? row(list, 0) : row(list, 1);
        // Category 34 is shown with the label "Ioga", as the reopened form in j26 also shows.
        assertEquals("Ioga", text(yogaRow, R.id.service_plan));
        assertEquals("1", text(yogaRow, R.id.num_people));

        // Removal first asks for confirmation; the positive button below confirms it.
        yogaRow.findViewById(R.id.remove).performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the list shows one service", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Pilates", text(row(list, 0), R.id.service));
        // The row leaves the list, yet the service stays in the Store with enabled set to false.
        assertFalse(Store.get().services.get(yoga.id).enabled);
    }

    /** Types into the city field, waits for the stand-in's suggestions and picks the first, as a tap would. */
    private static void pickCity(final AutoCompleteTextView city, String typed) {
        // Focus comes first, as it would when a user types into the field.
        city.requestFocus();
        // The typed prefix only starts the lookup. j29 shows that a city typed and never picked is
        // refused.
        city.setText(typed);
        waitUntil("city suggestions", () -> {
            // Advancing the main looper clock by 100 ms each round lets delayed filtering post its
            // results until the adapter has at least one suggestion.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return city.getAdapter().getCount() > 0;
        });
        city.showDropDown();
        idle();
        // performCompletion takes the list selection, puts that item in the field and calls the
        // item click listener. Setting the text alone does not call that listener.
        city.setListSelection(0);
        city.performCompletion();
        idle();
    }

    /**
     * Sets the text directly, with no key events, as each tap-free form fill below does.
     */
    private static void fill(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The pager's page at the position, by the tag FragmentPagerAdapter gives it. */
    private static Fragment page(FragmentActivity a, int position) {
        // FragmentPagerAdapter builds the tag from the pager id and the item id, which by default
        // is the position. Returns null until the pager has created that page.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** The location page has loaded once one of its address options is checked. */
    private static boolean addressShown(ServiceDetailActivity detail) {
        // -1 is RadioGroup's value for no checked button.
        return ((RadioGroup) page(detail, 3).getView().findViewById(R.id.rg_address)).getCheckedRadioButtonId() != -1;
    }

    /**
     * setChecked(true) sets the state no matter what it was, unlike performClick, which toggles;
     * j27 uses performClick for exactly that toggle.
     */
    private static void check(View root, int id) {
        ((CompoundButton) root.findViewById(id)).setChecked(true);
    }

    /**
     * position indexes the spinner's adapter, not a value shown in it.
     */
    private static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
    }

    @Test
    public void j26CreateAndEditService() {
        // The default address is seeded so the location tab has one to offer before another is
        // chosen.
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        ServiceActivity services = drawer(loginPro(pro), R.id.nav_item_services);
        services.findViewById(R.id.btn_add).performClick();
        final ServiceDetailActivity detail = follow(services);
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabs);
        View main = page(detail, 0).getView();

        // a missing name is refused on its tab, and nothing is sent
        tabs.getTabAt(3).select();
        // The save is pressed with tab 3 showing. The next assertion proves the form jumps back to
        // tab 0, where the name is missing.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(detail.getString(R.string.error_field_required),
                String.valueOf(((TextInputLayout) main.findViewById(R.id.et_nameInput)).getError()));
        // No service reached the Store, so the refused save sent nothing.
        assertTrue(Store.get().servicesOf(pro.id).isEmpty());

        // details
        fill(main, R.id.et_name, "Yoga");
        Spinner categories = (Spinner) main.findViewById(R.id.spn_categories);
        // The category is chosen by id 34, not by position, so the adapter's order does not
        // matter. The loop has no break, and the last match wins.
        for (int i = 0; i < categories.getCount(); i++) {
            if (((ServiceCategory) categories.getItemAtPosition(i)).getId() == 34L) {
                categories.setSelection(i);
            }
        }
        // Hour position 1 and minute position 15 are saved as a duration of 75, as asserted below.
        select(main, R.id.spn_hour, 1);
        select(main, R.id.spn_minute, 15);
        fill(main, R.id.et_max_num_people, "3");
        check(main, R.id.sw_experimental);
        check(main, R.id.sw_restrict_time);
        select(main, R.id.spn_restrict_time, 1);
        check(main, R.id.sw_loose_service);
        // Digits are read as cents: 8000 shows as R$80,00 and is saved as 80.00.
        fill(main, R.id.et_loose_service_value, "8000");
        assertEquals("R$80,00", text(main, R.id.et_loose_service_value));
        main.findViewById(R.id.tv_add_payment_forms).performClick();
        idle();
        AlertDialog forms = (AlertDialog) ShadowDialog.getLatestDialog();
        // List rows 0 and 2 are saved as payment form ids 1 and 3, as asserted below.
        forms.getListView().setItemChecked(0, true);
        forms.getListView().setItemChecked(2, true);
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // schedule rules
        View rules = page(detail, 1).getView();
        check(rules, R.id.sw_public_agenda);
        check(rules, R.id.sw_days_before);
        // Position 6 is saved as allowSchedulingDaysBefore 7.
        select(rules, R.id.spn_days_before, 6);

        // plans: add two, edit the first, remove the second
        tabs.getTabAt(2).select();
        // The plan button is pressed while the plans tab is current, as planDialogRules also does.
        idle();
        // Two new plans: quantity 2 at 300.00 and quantity 4 at 500.00, values given in cents.
        addPlan(detail, null, "2", "30000");
        addPlan(detail, null, "4", "50000");
        RecyclerView plans = (RecyclerView) page(detail, 2).getView().findViewById(R.id.list);
        assertEquals(2, plans.getAdapter().getItemCount());
        // Passing a row edits that plan. A null quantity keeps 2, and the value becomes 320.00;
        // the count stays 2, so the edit replaces the plan rather than adding one.
        addPlan(detail, row(plans, 0), null, "32000");
        assertEquals(2, plans.getAdapter().getItemCount());
        // The second plan's remove asks for confirmation like the services list does.
        row(plans, 1).findViewById(R.id.remove).performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, plans.getAdapter().getItemCount());
        assertTrue(text(row(plans, 0), R.id.value).startsWith("R$320"));

        // location: another address, the city from the autocomplete
        tabs.getTabAt(3).select();
        View location = page(detail, 3).getView();
        // Choosing another address makes the service's defaultAddress false on save.
        check(location, R.id.rb_other_address);
        fill(location, R.id.et_desc, "Estúdio");
        fill(location, R.id.et_address, "Rua Augusta, 100");
        fill(location, R.id.et_neighborhood, "Consolação");
        fill(location, R.id.et_postal_code, "01305-000");
        // Picking from the suggestions is what fills the locality Campinas and the coordinates
        // checked after the save.
        pickCity((AutoCompleteTextView) location.findViewById(R.id.ac_city), "Campin");

        shadowOf(detail).clickMenuItem(R.id.action_save);
        // The save runs in the background, and the form finishes only when it succeeds.
        waitUntil("the service is saved", () -> detail.isFinishing());
        // get(0) is this form's service, since the pro had none before.
        Store.Service saved = Store.get().servicesOf(pro.id).get(0);
        assertEquals("Yoga", saved.name);
        assertEquals(Long.valueOf(34), saved.categoryId);
        assertEquals(75, saved.duration);
        assertEquals(3, saved.maxNumPeople);
        assertTrue(saved.experimental && saved.independent && saved.isPublic && saved.allowSchedulingDays);
        assertEquals(Integer.valueOf(7), saved.allowSchedulingDaysBefore);
        // compareTo ignores scale, so 80.00 and 80.0 would both match.
        assertEquals(0, new BigDecimal("80.00").compareTo(saved.value));
        assertEquals(Arrays.asList(1L, 3L), saved.paymentForms);
        assertFalse(saved.defaultAddress);
        Store.Address address = Store.get().addresses.get(saved.addressId);
        assertEquals("Campinas", address.locality);
        assertTrue(address.latitude.startsWith("-22.9"));
        // Quantity 2 and 320.00 confirm that the edited first plan kept its quantity and took the
        // new value.
        Store.Plan plan = Seed.planOf(saved, 0);
        assertEquals(0, new BigDecimal("320.00").compareTo(plan.value));
        assertEquals(Integer.valueOf(2), plan.quantity);
        // The same values are checked in the local database, not just in the Store.
        assertEquals(1, SyncJobsTest.count("select count(*) from service where _id = ? and name = 'Yoga' and duration = 75", saved.id));
        assertEquals(1, SyncJobsTest.count("select count(*) from service_plan where service_id = ? and type = 0 and enabled = 1",
                saved.id));
        assertEquals(1, SyncJobsTest.count("select count(*) from address a join service s on s.address_id = a._id"
                + " where s._id = ? and a.locality = 'Campinas'", saved.id));

        // reopened, it shows what was saved
        final RecyclerView list = list(services);
        row(list, 0).performClick();
        ServiceDetailActivity reopened = follow(services);
        final View main2 = page(reopened, 0).getView();
        // The form fills asynchronously, and the location page loads apart from the others, so
        // both are awaited.
        waitUntil("the form is filled", () -> "Yoga".equals(((TextView) main2.findViewById(R.id.et_name)).getText().toString())
                && addressShown(reopened));
        // The category spinner shows the label for id 34, and the minute spinner returns to
        // position 15.
        assertEquals("Ioga", ((Spinner) main2.findViewById(R.id.spn_categories)).getSelectedItem().toString());
        assertEquals(15, ((Spinner) main2.findViewById(R.id.spn_minute)).getSelectedItemPosition());
        assertEquals("R$80,00", text(main2, R.id.et_loose_service_value));
        assertTrue(((CompoundButton) main2.findViewById(R.id.sw_restrict_time)).isChecked());
        assertEquals(6, ((Spinner) page(reopened, 1).getView().findViewById(R.id.spn_days_before))
                .getSelectedItemPosition());
        assertEquals(1, ((RecyclerView) page(reopened, 2).getView().findViewById(R.id.list))
                .getAdapter().getItemCount());
        View location2 = page(reopened, 3).getView();
        assertTrue(((RadioButton) location2.findViewById(R.id.rb_other_address)).isChecked());
        // The city field shows the combined city, state and country label stored with the picked
        // address.
        assertEquals(address.cityStateCountry, text(location2, R.id.ac_city));

        // from days ahead to the day before, keeping the time its button shows
        View rules2 = page(reopened, 1).getView();
        ((CompoundButton) rules2.findViewById(R.id.sw_days_before)).setChecked(false);
        // No time is set here, so the 23:59 saved below is the time the form's button shows by
        // default.
        check(rules2, R.id.sw_the_day_before);
        shadowOf(reopened).clickMenuItem(R.id.action_save);
        // The reopened form finishes once the update is saved.
        waitUntil("the change is saved", () -> reopened.isFinishing());
        Store.Service changed = Store.get().services.get(saved.id);
        assertTrue(changed.allowSchedulingLastDay);
        assertEquals(org.threeten.bp.LocalTime.of(23, 59), changed.allowSchedulingLastDayTime);
    }

    /** Opens PlanDialog (the FAB for a new plan, or a plan row) and saves it. */
    private static void addPlan(ServiceDetailActivity detail, View planRow, String quantity, String value) {
        // A null row means a new plan through the floating button. A row tap opens the same dialog
        // filled with that plan.
        if (planRow == null) {
            detail.findViewById(R.id.fab).performClick();
        } else {
            planRow.performClick();
        }
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null quantity leaves whatever the dialog loaded, which is how an edit keeps the plan's
        // quantity.
        if (quantity != null) {
            ((TextView) dialog.findViewById(R.id.service_periodicity_quantity)).setText(quantity);
        }
        ((TextView) dialog.findViewById(R.id.value)).setText(value);
        // If the dialog refuses the input, it stays open and this helper does not notice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The group's hours as the app writes them: one hour per weekday, naming each service. */
    private static Store.WorkHourGroup asTheAppSaves(Store.WorkHourGroup group, Store.Service service) {
        // The Store is shared with code running off the test thread, so the hours are replaced
        // under its lock.
        synchronized (Store.get()) {
            List<Store.WorkHour> hours = new ArrayList<>();
            for (Store.WorkHour h : group.hours) {
                // days is indexed 1 to 7 and slot 0 is never read. Each day set on a seeded hour
                // becomes its own hour with the same start and end. For example, 08:00 to 12:00 on
                // days 1 to 5 yields five hours.
                for (int d = 1; d <= 7; d++) {
                    if (h.days[d]) {
                        Store.WorkHour one = new Store.WorkHour();
                        // Each split hour takes a fresh Store id.
                        one.id = Store.get().nextId();
                        one.groupId = group.id;
                        one.start = h.start;
                        one.end = h.end;
                        one.days[d] = true;
                        // Each hour names the given service with all its plans, so the group is
                        // linked to that service.
                        one.allServicesAndPlans = true;
                        Store.WorkHourService s = new Store.WorkHourService();
                        s.serviceId = service.id;
                        s.allPlans = true;
                        one.services.add(s);
                        hours.add(one);
                    }
                }
            }
            // The group's list is replaced in place, and the same group object is returned to the
            // caller.
            group.hours = hours;
            return group;
        }
    }

    @Test
    public void j27WorkHours() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", true, true);
        // Monday to Friday, expanded by asTheAppSaves into five hours linked to Yoga.
        final Store.WorkHourGroup week = asTheAppSaves(Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5), yoga);
        // A dated group ten to twenty days ahead, on days 1 and 3, left as Seed wrote it.
        final Store.WorkHourGroup holidays = Seed.dated(pro, "Férias", LocalDate.now().plusDays(10),
                LocalDate.now().plusDays(20), "09:00", "11:00", 1, 3);
        final WorkHourGroupActivity groups = drawer(loginPro(pro), R.id.nav_item_work_hour);
        RecyclerView list = list(groups);
        assertEquals("Horário padrão", text(row(list, 0), R.id.txt_group_name));
        // The default group is listed first and has no delete button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_delete).getVisibility());
        assertEquals("Férias", text(row(list, 1), R.id.txt_group_name));
        // The add button is enabled because the pro has a service; the next test shows it disabled
        // without one.
        assertTrue(groups.findViewById(R.id.btn_add).isEnabled());

        // edit the default week: Saturday too
        row(list, 0).performClick();
        final WorkHourActivity edit = follow(groups);
        // Monday being checked shows the week's hours have loaded into the form.
        waitUntil("the week is loaded", () -> ((CompoundButton) edit.findViewById(R.id.chkMon)).isChecked());
        // performClick toggles Saturday on, adding a sixth day.
        edit.findViewById(R.id.chkSat).performClick();
        idle();
        edit.findViewById(R.id.btnSave).performClick();
        waitUntil("the week is saved", () -> edit.isFinishing());
        // one hour per weekday, Monday to Saturday
        assertEquals(6, Store.get().workHourGroups.get(week.id).hours.size());
        assertTrue(Store.get().workHourGroups.get(week.id).def);
        assertEquals(6, SyncJobsTest.count("select count(*) from work_hour where work_hour_group_id = ?", week.id));
        assertEquals(1, SyncJobsTest.count("select count(*) from work_hour where work_hour_group_id = ? and saturday = 1", week.id));

        // delete the dated group
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the dated group is gone", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(Store.get().workHourGroups.containsKey(holidays.id));
        // The group is gone from the local database, not just from the screen.
        assertEquals(0, SyncJobsTest.count("select count(*) from work_hour_group where _id = ?", holidays.id));
    }

    @Test
    public void j27WithoutServiceTheAddButtonIsOff() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        WorkHourGroupActivity groups = drawer(loginPro(pro), R.id.nav_item_work_hour);
        // Extra idle lets the screen's check for services finish before the button is read.
        idle();
        assertFalse(groups.findViewById(R.id.btn_add).isEnabled());
        assertEquals(View.VISIBLE, groups.findViewById(R.id.layout_message_no_service).getVisibility());
    }

    /** A new dated group takes the dates its labels show; a later start moves the end with it. */
    @Test
    public void aNewDatedGroupTakesTheShownDates() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        // A default week with only Monday gives the list a first row to wait on.
        asTheAppSaves(Seed.week(pro, "08:00", "12:00", 1), Seed.service(pro, "Yoga", 34, 60, "80.00", true, true));
        WorkHourGroupActivity groups = drawer(loginPro(pro), R.id.nav_item_work_hour);
        // Waiting for the first row ensures the screen has loaded before add is pressed.
        row(list(groups), 0);
        LocalDate today = LocalDate.now();
        LocalDate later = today.plusDays(5);
        // First round: the start is left at today. Second round: the start is moved five days
        // later.
        for (LocalDate start : Arrays.asList(today, later)) {
            groups.findViewById(R.id.btn_add).performClick();
            final WorkHourActivity add = follow(groups);
            idle();
            fill(add.getWindow().getDecorView(), R.id.edt_group_name, "Grupo " + start);
            add.findViewById(R.id.chkMon).performClick();
            idle();
            if (start.equals(later)) {
                add.findViewById(R.id.btn_dt_init).performClick();
                idle();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePickerDialog months start at 0, hence getMonthValue() minus 1.
                picker.updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                // The end label followed the later start, so it shows the same day.
                assertEquals(DateUtils.formatDate(later), text(add.getWindow().getDecorView(), R.id.btn_dt_end));
            }
            add.findViewById(R.id.btnSave).performClick();
            waitUntil("the group is saved", () -> add.isFinishing());
            // Groups are found by their name, which is unique to each round.
            Store.WorkHourGroup saved = null;
            for (Store.WorkHourGroup g : Store.get().workHourGroups.values()) {
                if (g.name.equals("Grupo " + start)) {
                    saved = g;
                }
            }
            assertFalse(saved.def);
            // Neither round picks an end date, so start and end both equal the start.
            assertEquals(start, saved.startDate);
            assertEquals(start, saved.endDate);
        }
    }

    @Test
    public void j28AccessRequests() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        final Store.Service pilates = Seed.service(pro, "Pilates", 31, 50, null, false, false);
        final Store.User joao = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        final Store.User maria = Seed.client("maria@example.com", PASSWORD, "Maria", "Alves");
        final Store.User pedro = Seed.client("pedro@example.com", PASSWORD, "Pedro", "Reis");
        // Two pending requests and one access already granted for Pilates.
        Seed.requestAccess(joao, pilates);
        Seed.requestAccess(maria, pilates);
        Seed.grant(pedro, pilates);
        // The schedule configuration menu item opens the access screen.
        ServicePermissionActivity access = drawer(loginPro(pro), R.id.nav_item_schedule_config);
        // Tab 0 lists pending requests, tab 1 granted clients and tab 2 blocked ones, as the
        // counts below show.
        final RecyclerView pending = tabList(access, 0);
        RecyclerView granted = tabList(access, 1);
        RecyclerView blocked = tabList(access, 2);
        // Waits until both pending rows are bound before the counts are read.
        row(pending, 1);
        assertEquals(2, pending.getAdapter().getItemCount());
        assertEquals(1, granted.getAdapter().getItemCount());
        assertEquals(0, blocked.getAdapter().getItemCount());

        // grant João
        View joaoRow = "João Lima".equals(text(row(pending, 0), R.id.txt_name)) ? row(pending, 0) : row(pending, 1);
        joaoRow.findViewById(R.id.btn_accept).performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Status 1 means granted here. The pending tab dropping to one row shows the screen
        // refreshed.
        waitUntil("João has access", () -> Store.get().permission(pilates.id, joao.id).status == 1 && pending.getAdapter().getItemCount() == 1);
        // block Maria
        row(tabList(access, 0), 0).findViewById(R.id.btn_block).performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Status 3 is what blocking sets.
        waitUntil("Maria is blocked", () -> Store.get().permission(pilates.id, maria.id).status == 3);
        // deny Pedro's access
        granted = tabList(access, 1);
        View pedroRow = "Pedro Reis".equals(text(row(granted, 0), R.id.txt_name)) ? row(granted, 0) : row(granted, 1);
        pedroRow.findViewById(R.id.btn_delete).performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil("Pedro's access is removed", () -> {
            Store.Permission p = Store.get().permission(pilates.id, pedro.id);
            // A removal may either delete the permission or set status 2, and both count.
            return p == null || p.status == 2;
        });
        // All three tabs are awaited, since each refreshes on its own.
        waitUntil("the tabs show the answers", () -> tabList(access, 0).getAdapter().getItemCount() == 0
                && tabList(access, 1).getAdapter().getItemCount() == 1 && tabList(access, 2).getAdapter().getItemCount() == 1);
        assertEquals("João Lima", text(row(tabList(access, 1), 0), R.id.txt_name));
        assertEquals("Maria Alves", text(row(tabList(access, 2), 0), R.id.txt_name));
    }

    private static RecyclerView tabList(final ServicePermissionActivity access, final int position) {
        // Pager pages and their views are created lazily, so the page's view must exist before its
        // list is read.
        waitUntil("the access tab " + position, () -> {
            Fragment f = page(access, position);
            return f != null && f.getView() != null;
        });
        return (RecyclerView) page(access, position).getView().findViewById(R.id.list);
    }

    @Test
    public void j29DefaultAddress() {
        final Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        HomeActivity home = loginPro(pro);
        ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0).performClick();
        Activity profile = follow(home);
        profile.findViewById(R.id.addressLayout).performClick();
        final AddressEditionActivity edition = follow(profile);
        // The form fills asynchronously with the seeded default address.
        waitUntil("the form shows the address", () -> "Rua XV de Novembro, 700".equals(text(edition.getWindow().getDecorView(), R.id.et_address)));
        // The city shows as one combined label rather than the bare locality.
        assertEquals("Curitiba - PR, Brasil", text(edition.getWindow().getDecorView(), R.id.ac_city));

        // a city typed but not picked from the list is refused
        ((TextView) edition.findViewById(R.id.et_address)).setText("Rua Augusta, 100");
        ((TextView) edition.findViewById(R.id.et_neighborhood)).setText("Consolação");
        ((TextView) edition.findViewById(R.id.ac_city)).setText("Campinas");
        edition.findViewById(R.id.btnSave).performClick();
        idle();
        // A typed city that was never picked is refused on its field, the form stays open and the
        // stored address is unchanged.
        assertEquals(edition.getString(R.string.error_field_required),
                String.valueOf(((TextInputLayout) edition.findViewById(R.id.ac_city_error)).getError()));
        assertFalse(edition.isFinishing());
        assertEquals("Curitiba", Store.get().defaultAddress(pro.id).locality);

        // Picking the suggestion makes the same save go through.
        pickCity((AutoCompleteTextView) edition.findViewById(R.id.ac_city), "Campin");
        edition.findViewById(R.id.btnSave).performClick();
        waitUntil("the address is saved", () -> edition.isFinishing());
        Store.Address a = Store.get().defaultAddress(pro.id);
        assertEquals("Rua Augusta, 100", a.streetAddress);
        assertEquals("Campinas", a.locality);
        // Exactly one default address remains for the pro, so the save updated it rather than
        // adding a second default.
        assertEquals(1, SyncJobsTest.count("select count(*) from address where user_id = ? and def = 1", pro.id));
        assertEquals(1, SyncJobsTest.count("select count(*) from address where user_id = ? and def = 1 and street_address = ?"
                + " and city_state_country = ?", pro.id, "Rua Augusta, 100", a.cityStateCountry));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Opens a new service form from the services screen. */
    private static ServiceDetailActivity newService(Store.User pro) {
        // Every test that calls this starts from a fresh login.
        ServiceActivity services = drawer(loginPro(pro), R.id.nav_item_services);
        services.findViewById(R.id.btn_add).performClick();
        return follow(services);
    }

    private static String error(View root, int layoutId) {
        // String.valueOf turns a missing error into "null", which the tests compare against to
        // prove a field passed.
        return String.valueOf(((TextInputLayout) root.findViewById(layoutId)).getError());
    }

    @Test
    public void serviceFormIsRefusedOnTheFailingTab() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        ServiceDetailActivity detail = newService(pro);
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabs);
        View main = page(detail, 0).getView();

        // details: more than 255 people, no duration, a single-session price left empty
        fill(main, R.id.et_name, "Yoga");
        // 256 is one over the maximum of 255. The duration spinners are left untouched, and the
        // single-session price is switched on but empty.
        fill(main, R.id.et_max_num_people, "256");
        check(main, R.id.sw_loose_service);
        // Saving from tab 2 shows the form moving back to tab 0, the first tab that fails.
        tabs.getTabAt(2).select();
        shadowOf(detail).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(detail.getString(R.string.max_value, 255), error(main, R.id.et_max_num_peopleError));
        assertEquals(detail.getString(R.string.service_duration_min, 1), text(main, R.id.spn_minuteError));
        assertEquals(detail.getString(R.string.error_field_required), text(main, R.id.et_loose_service_valueError));
        // The name is filled, so its field shows no error.
        assertEquals("null", error(main, R.id.et_nameInput));

        // details right; another address without its fields, and a city typed but not picked
        fill(main, R.id.et_max_num_people, "255");
        select(main, R.id.spn_minute, 30);
        fill(main, R.id.et_loose_service_value, "1");
        View location = page(detail, 3).getView();
        check(location, R.id.rb_other_address);
        // A city typed but not picked, with the description left empty.
        fill(location, R.id.ac_city, "Campinas");
        tabs.getTabAt(1).select();
        shadowOf(detail).clickMenuItem(R.id.action_save);
        idle();
        // The form now stops on tab 3, the first failing tab, after moving off tab 1.
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(View.GONE, main.findViewById(R.id.et_loose_service_valueError).getVisibility());
        String required = detail.getString(R.string.error_field_required);
        assertEquals(required, error(location, R.id.et_desc_error));
        assertEquals(required, error(location, R.id.ac_city_error));
        // The complement may stay empty, so its field shows no error.
        assertEquals("null", error(location, R.id.et_complement_error));
        assertFalse(detail.isFinishing());
        assertTrue(Store.get().servicesOf(pro.id).isEmpty());
    }

    @Test
    public void planDialogRules() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        ServiceDetailActivity detail = newService(pro);
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        detail.findViewById(R.id.fab).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView quantity = (TextView) dialog.findViewById(R.id.service_periodicity_quantity);
        TextView quantityError = (TextView) dialog.findViewById(R.id.service_periodicity_quantity_error);
        TextView valueError = (TextView) dialog.findViewById(R.id.value_error);
        Button add = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // nothing filled: quantity and value are required
        add.performClick();
        idle();
        assertEquals(detail.getString(R.string.error_field_required), quantityError.getText().toString());
        assertEquals(detail.getString(R.string.error_field_required), valueError.getText().toString());
        // quantity 1 to 800
        quantity.setText("0");
        ((TextView) dialog.findViewById(R.id.value)).setText("10000");
        add.performClick();
        idle();
        assertEquals(detail.getString(R.string.min_value, 1), quantityError.getText().toString());
        assertEquals(View.GONE, valueError.getVisibility());
        // 801 is over the maximum of 800, and the dialog stays open on every refusal.
        quantity.setText("801");
        add.performClick();
        idle();
        assertEquals(detail.getString(R.string.max_value, 800), quantityError.getText().toString());
        assertTrue(dialog.isShowing());

        // a package plan is paid at once, and needs its days limit
        Spinner payment = (Spinner) dialog.findViewById(R.id.payment_periodicity);
        // Payment is moved to position 2 first. Choosing service periodicity 6, a package, resets
        // payment to position 0 and disables it.
        payment.setSelection(2);
        ((Spinner) dialog.findViewById(R.id.service_periodicity)).setSelection(6);
        idle();
        assertFalse(payment.isEnabled());
        assertEquals(0, payment.getSelectedItemPosition());
        // A valid quantity leaves the credit limit as the only failing field.
        quantity.setText("10");
        add.performClick();
        idle();
        TextView creditError = (TextView) dialog.findViewById(R.id.credit_limit_error);
        assertEquals(detail.getString(R.string.error_field_required), creditError.getText().toString());
        ((TextView) dialog.findViewById(R.id.credit_limit)).setText("0");
        add.performClick();
        idle();
        assertEquals(detail.getString(R.string.min_value, 1), creditError.getText().toString());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.credit_limit)).setText("60");
        add.performClick();
        idle();
        assertFalse(dialog.isShowing());
        RecyclerView plans = (RecyclerView) page(detail, 2).getView().findViewById(R.id.list);
        assertEquals(1, plans.getAdapter().getItemCount());
        // With a plan listed, the empty-list message is hidden.
        assertEquals(View.GONE, page(detail, 2).getView().findViewById(R.id.layout_message).getVisibility());
    }

    @Test
    public void aStaleServiceIsNotSavedAnywhere() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", true, true);
        ServiceActivity services = drawer(loginPro(pro), R.id.nav_item_services);
        // meanwhile the service is changed from elsewhere
        Seed.update(yoga, Bean.map("name", "Yoga matinal"));
        row(list(services), 0).performClick();
        final ServiceDetailActivity detail = follow(services);
        final View main = page(detail, 0).getView();
        // the location page loads apart; until an address option is checked, a save is refused on that tab
        waitUntil("the form is filled", () -> "Yoga".equals(text(main, R.id.et_name)) && addressShown(detail));
        fill(main, R.id.et_name, "Yoga no parque");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Taken right after save is pressed, the latest dialog is the save's progress dialog.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the server answers", () -> {
            // The request list is read under its own lock so that a concurrent addition cannot
            // break the loop. A PUT with a non-zero status means the server answered.
            synchronized (Store.get().requests) {
                for (Store.Request r : Store.get().requests) {
                    if ("PUT".equals(r.method) && r.status != 0) {
                        return true;
                    }
                }
            }
            return false;
        });
        waitUntil("the save's progress closes", () -> !progress.isShowing());
        // The refused save leaves the form open.
        assertFalse(detail.isFinishing());
        // Neither the Store nor the local database took the edit.
        assertEquals("Yoga matinal", Store.get().services.get(yoga.id).name);
        assertEquals(1, SyncJobsTest.count("select count(*) from service where _id = ? and name = 'Yoga'", yoga.id));
    }

    @Test
    public void editingADatedGroupKeepsItDated() {
        Store.User pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", true, true);
        final LocalDate from = LocalDate.now().plusDays(10);
        // The dated group is expanded like the app saves it, so its hours name Yoga and the form
        // can load them.
        final Store.WorkHourGroup holidays = asTheAppSaves(
                Seed.dated(pro, "Férias", from, from.plusDays(10), "09:00", "11:00", 1, 3), yoga);
        WorkHourGroupActivity groups = drawer(loginPro(pro), R.id.nav_item_work_hour);
        // The dated group is the pro's only group, so it is row 0.
        row(list(groups), 0).performClick();
        final WorkHourActivity edit = follow(groups);
        // Day 3 is seeded, so Wednesday being checked shows the group has loaded.
        waitUntil("the group is loaded", () -> ((CompoundButton) edit.findViewById(R.id.chkWed)).isChecked());
        // The name and date fields shown only for non-default groups are visible.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_group_non_default).getVisibility());
        assertEquals("Férias", text(edit.getWindow().getDecorView(), R.id.edt_group_name));
        // Adding Friday is a change that must not turn the group into the default one.
        edit.findViewById(R.id.chkFri).performClick();
        idle();
        edit.findViewById(R.id.btnSave).performClick();
        waitUntil("the group is saved", () -> edit.isFinishing());
        Store.WorkHourGroup saved = Store.get().workHourGroups.get(holidays.id);
        // Name, start and end dates survive the save, and the local database agrees.
        assertFalse(saved.def);
        assertEquals("Férias", saved.name);
        assertEquals(from, saved.startDate);
        assertEquals(from.plusDays(10), saved.endDate);
        assertEquals(1, SyncJobsTest.count("select count(*) from work_hour_group where _id = ? and def = 0 and name = 'Férias'",
                holidays.id));
    }
}
