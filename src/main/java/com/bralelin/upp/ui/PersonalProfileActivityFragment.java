/*
 * Shows and edits the signed-in user's personal profile. onCreateView starts three cursor loaders:
 * one for the profile fields, one for the default address and one for notifications, and
 * onLoadFinished routes each result by loader id. sendPersonalProfile checks name, last name and
 * CPF length, builds a ProfileDetailDTO and passes it to userBo.updateUser with this fragment as
 * the callback; onSuccess and onError close the progress dialog and forward to the host activity.
 * Photo changes start from a dialog that either deletes the photo or picks or captures one after a
 * storage-permission check. The photo comes back in onActivityResult and is uploaded through an Rx
 * stream. profileUrl is the state shared by the loader, upload, delete and save paths.
 */
package com.bralelin.upp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.enums.Gender;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.dto.ProfileDetailDTO;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.dialog.ChangePasswordDialog;
import com.bralelin.upp.ui.view.CircleTransform;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the LoaderCallbacks for its own cursors and as the RestCallbacks that userBo.updateUser
 * reports to.
 */
public class PersonalProfileActivityFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        RestCallbacks<UserInfoDto> {

    @Bind(R.id.profile_image)
    ImageView profileImage;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.nameInput)
    TextInputLayout nameInput;
    @Bind(R.id.lastName)
    EditText lastName;
    @Bind(R.id.lastNameInput)
    TextInputLayout lastNameInput;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.cpf)
    EditText cpf;
    @Bind(R.id.cpfInput)
    TextInputLayout cpfInput;
    @Bind(R.id.phones)
    EditText phones;
    @Bind(R.id.about)
    EditText about;
    @Bind(R.id.txt_address)
    TextView txtAddress;
    @Bind(R.id.radioMale)
    RadioButton radioMale;
    @Bind(R.id.radioFemale)
    RadioButton radioFemale;
    @Bind(R.id.btnChangePassword)
    Button btnChangePassword;
    @Bind(R.id.radios)
    RadioGroup radios;
    @Bind(R.id.addressLayout)
    LinearLayout addressLayout;
    @Bind(R.id.activityRoot)
    ScrollView activityRoot;

    /**
     * Loader ids only need to be distinct within this fragment's LoaderManager. onCreateLoader and
     * onLoadFinished both switch on these three values.
     */
    protected static final int PROFILE_LOADER_ID = 0;
    private static final int NOTIFICATION_LOADER_ID = 1;
    private static final int ADDRESS_LOADER_ID = 9;

    /**
     * Request codes for onActivityResult and onRequestPermissionsResult. Each flow must use a
     * distinct code so the result lands in the right branch.
     */
    public static final int IMAGE_CAPTURE_REQUEST = 3247;
    public static final int PICK_IMAGE_REQUEST = 0x1141;
    private static final int TAKE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE = 200;
    private static final int CHOOSE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE = 201;


    /**
     * Assigned from the profile cursor and by the upload and delete flows, and sent back in
     * sendPersonalProfile; null until one of them gives a url.
     */
    private String profileUrl;
    /**
     * Set in onAttach from the host activity. Every success and error path, including the Rx
     * uploads, reports through it.
     */
    private RestCallbacks<UserInfoDto> activityRestCallbacks;
    private String address;
    @Inject
    NotificationBo notificationBo;
    @Inject
    UserBo userBo;
    @Inject
    UserDao userDao;
    @Inject
    SecurityContext securityContext;
    @Inject
    AddressBo addressBo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before injection and before the loaders start, because onLoadFinished
        // writes into the bound views and onCreateLoader uses the injected DAOs.
        View view = inflater.inflate(R.layout.fragment_personal_profile, container, false);

        injectViews(view);
        getAppComponent().inject(this);

        // initLoader reuses an existing loader with the same id, such as after a view rebuild, and
        // in that case delivers its last cursor again instead of querying anew.
        getLoaderManager().initLoader(PROFILE_LOADER_ID, null, this);
        getLoaderManager().initLoader(NOTIFICATION_LOADER_ID, null, this);
        getLoaderManager().initLoader(ADDRESS_LOADER_ID, null, this);

        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for any id other than the three constants. Only those ids are passed to
        // initLoader here.
        Loader<Cursor> loader = null;

        switch (id) {
            case PROFILE_LOADER_ID:
                loader = userDao.personalProfile(securityContext.getUser().getId(), getActivity());
                break;
            case NOTIFICATION_LOADER_ID:
                loader = notificationBo.listImportant(getContext());
                break;
            case ADDRESS_LOADER_ID:
                loader = addressBo.getUserDefaultLoader(getActivity());
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every branch depends on fixed column positions in the cursors the DAOs build. Reordering
        // a projection there shifts which field is filled here.
        switch (loader.getId()) {
            case PROFILE_LOADER_ID:
                // An empty or null profile cursor leaves the form unchanged. Column 0 is the photo
                // url, and when it is null the image keeps whatever it already shows.
                if (data != null && data.moveToFirst()) {
                    profileUrl = data.getString(0);
                    if (profileUrl != null) {
                        Glide.with(this).load(profileUrl)
                                .placeholder(R.drawable.person_image_empty)
                                .error(R.drawable.person_image_empty)
                                .transform(new CircleTransform(getActivity()))
                                .into(profileImage);
                    }

                    name.setText(data.getString(1));
                    lastName.setText(data.getString(2));
                    email.setText(data.getString(3));
                    // The stored gender is compared with the Gender enum's ordinal. Only a value
                    // equal to FEMALE's ordinal checks the female button; any other integer,
                    // including the 0 that getInt gives for SQL NULL, checks the male one.
                    Integer gender = data.getInt(4);
                    if (gender == Gender.FEMALE.ordinal()) {
                        radioFemale.setChecked(true);
                    } else {
                        radioMale.setChecked(true);
                    }
                    phones.setText(data.getString(5));
                    about.setText(data.getString(6));
                    cpf.setText(data.getString(7));
                }
                break;
            case ADDRESS_LOADER_ID:

                // Only the first row is read, as the default address. With no row the text shows
                // the no_address string.
                if (data.moveToFirst()) {

                    String street = data.getString(1);
                    String address = data.getString(2);
                    String complement = data.getString(3);
                    String neighborhood = data.getString(4);
                    String postalCode = data.getString(5);
                    String city = data.getString(6);

                    // Non-empty parts are joined in a fixed order. The neighborhood goes on a new
                    // line after the address, and city and postal code follow after commas. When a
                    // part is the first non-empty one it takes no separator. Example: address "",
                    // neighborhood "N", city "C", postal code "P" gives "N, C, P". Address "A"
                    // with the other three given gives "A", then a line break, then "N, C, P".
                    String add = "";
                    if (!address.equals(""))
                        add = address;
                    if (!neighborhood.equals("")) {
                        if (add.equals(""))
                            add = neighborhood;
                        else add += "\n" + neighborhood;
                    }
                    if (!city.equals("")) {
                        if (add.equals(""))
                            add = city;
                        else add += ", " + city;
                    }
                    if (!postalCode.equals("")) {
                        if (add.equals(""))
                            add = postalCode;
                        else add += ", " + postalCode;
                    }
                    txtAddress.setText(add);

                } else {
                    txtAddress.setText(R.string.no_address);
                }

                break;
            case NOTIFICATION_LOADER_ID:
                List<Notification> notifications = notificationBo.toNotification(data);
                int notViewed = 0;
                for (Notification no : notifications) {
                    if (!no.isViewed()) {
                        notViewed++;
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity implements RestCallbacks<UserInfoDto>. Any other host fails
        // here with a ClassCastException when the fragment is attached.
        activityRestCallbacks = (RestCallbacks<UserInfoDto>) getActivity();
    }

    @Override
    public void onSuccess(UserInfoDto data, int requestId) {
        // Ends the progress dialog started in sendPersonalProfile, then hands the result and its
        // request id to the activity unchanged.
        dismissProgressDialog();
        activityRestCallbacks.onSuccess(data, requestId);
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        activityRestCallbacks.onError(e, requestId);
    }

    /**
     * Validates three fields, showing each error on its TextInputLayout and clearing the error of
     * any field that now passes. The update request is sent only when all three pass.
     */
    public void sendPersonalProfile() {
        View focusView = null;
        boolean cancel = false;

        // For pro users the CPF is required: the trimmed text must be exactly 11 characters. The
        // error message uses the min_value string filled with 11.
        if (securityContext.getUser().isPro()) {
            if (!isCpfValid(cpf.getText().toString().trim())) {
                cpfInput.setError(getContext().getString(R.string.min_value, 11));
                focusView = cpf;
                cancel = true;
            } else {
                cpfInput.setError(null);
            }

        } else {
            // For other users the CPF is optional. An empty field passes, but any entered value
            // must still be 11 characters. Example: "" passes, "123" fails, and an 11-character
            // value passes.
            if (cpfInput.getEditText().getText().toString().trim().equals("")
                    || isCpfValid(cpf.getText().toString().trim())) {
                cpfInput.setError(null);
            } else {
                cpfInput.setError(getContext().getString(R.string.min_value, 11));
                focusView = cpf;
                cancel = true;
            }
        }

        if (!isLastNameMinValid(lastName.getText().toString().trim())) {
            lastNameInput.setError(getString(R.string.error_field_required));
            focusView = lastName;
            cancel = true;
        } else {
            lastNameInput.setError(null);
        }

        // Name is checked last, so when several fields fail, focus goes to the highest failing
        // field on the form: name, then last name, then CPF. Example: an empty name and a
        // 10-character CPF put focus on name.
        if (!isNameMinValid(name.getText().toString().trim())) {
            nameInput.setError(getString(R.string.error_field_required));
            focusView = name;
            cancel = true;
        } else {
            nameInput.setError(null);
        }

        // focusView is non-null here because each path that sets cancel also sets focusView.
        if (cancel) {
            focusView.requestFocus();
        } else {

            ProfileDetailDTO dto = new ProfileDetailDTO();
            dto.setFirstName(name.getText().toString().trim());
            dto.setLastName(lastName.getText().toString().trim());
            dto.setAbout(about.getText().toString().trim());
            dto.setPhones(phones.getText().toString().trim());
            dto.setCpf(cpf.getText().toString().trim());
            // profileUrl is the value read by the profile loader, or the one the upload and delete
            // flows left.
            dto.setProfileUrl(profileUrl);
            // Gender is sent as an ordinal, matching how onLoadFinished reads it back. Any state
            // other than female checked is sent as male.
            if (radioFemale.isChecked()) {
                dto.setGender(Gender.FEMALE.ordinal());
            } else {
                dto.setGender(Gender.MALE.ordinal());
            }
            // The dialog stays open until updateUser reports back through onSuccess or onError,
            // which both dismiss it.
            showProgressDialog();
            userBo.updateUser(dto, this);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results take the same upload path. A cancelled picker, or any result
        // code other than RESULT_OK, does nothing.
        switch (requestCode) {
            case IMAGE_CAPTURE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    handleUploadProfilePicture(data);
                }
                break;
            case PICK_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    handleUploadProfilePicture(data);
                }
                break;

        }
    }

    /**
     * Uploads the picked or captured image and, on success, stores and shows the returned url. The
     * new url is only written to the profile when sendPersonalProfile runs later.
     */
    private void handleUploadProfilePicture(Intent data) {
        showProgressDialog();
        // subscribeOn(io) runs the upload off the main thread, and observeOn(mainThread) brings
        // each callback back to the main thread, where it can touch the views.
        userBo.uploadProfilePicture(data, getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        PersonalProfileActivityFragment.this.dismissProgressDialog();
                        // Errors that are not UIException are wrapped so the activity always gets
                        // a UIException. Request id 0 marks picture errors.
                        activityRestCallbacks.onError(e instanceof UIException ? (UIException) e : new UIException(e), 0);
                    }

                    @Override
                    public void onNext(String url) {
                        // The returned url replaces profileUrl, so the next save sends the new
                        // photo. The placeholder and error images keep the circle view filled
                        // while it loads or if loading fails.
                        profileUrl = url;
                        Glide.with(getActivity()).load(url)
                                .placeholder(R.drawable.person_image_empty)
                                .error(R.drawable.person_image_empty)
                                .transform(new CircleTransform(getActivity()))
                                .into(profileImage);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result of the storage request picks up the action that asked for it. An empty
        // grantResults, which Android gives when the request is interrupted, counts as denied and
        // shows the toast.
        if (requestCode == TAKE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleTakePicture();
            } else {
                Toast.makeText(getActivity(), "Permissão para acessar o armazenamento do dispositivo negada.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CHOOSE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleChoosePicture();
            } else {
                Toast.makeText(getActivity(), "Permissão para acessar o armazenamento do dispositivo negada.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Request codes this fragment does not own are handed on to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.profile_image)
    public void profileImageOnClick() {
        // The position of each item is the which value the click handler switches on. Reordering
        // this array requires changing the cases below to match.
        CharSequence[] items = new CharSequence[]{"Apagar Foto", "Tirar Foto", "Escolher Foto", "Cancelar"};
        new AlertDialog.Builder(getActivity())
                .setTitle("Foto de Perfil")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // Apagar Imagem
                                // Deletion needs a second confirmation. Choosing no closes the
                                // dialog and leaves the photo untouched.
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("Deseja realmente apagar a foto de perfil?")
                                        .setNegativeButton(R.string.no, null)
                                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                showProgressDialog();
                                                // Runs on the same schedulers as the upload, and
                                                // reports errors the same way, with request id 0.
                                                userBo.deleteProfilePicture()
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribeOn(Schedulers.io())
                                                        .compose(bindToLifecycle())
                                                        .subscribe(new Subscriber<Void>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                PersonalProfileActivityFragment.this.dismissProgressDialog();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                PersonalProfileActivityFragment.this.dismissProgressDialog();
                                                                activityRestCallbacks.onError(e instanceof UIException ? (UIException) e : new UIException(e), 0);
                                                            }

                                                            @Override
                                                            public void onNext(Void aVoid) {
                                                                // Clearing profileUrl means the next
                                                                // sendPersonalProfile sends a null url, and the
                                                                // image shows the empty-person drawable.
                                                                profileUrl = null;
                                                                Glide.with(getActivity()).load(R.drawable.person_image_empty)
                                                                        .transform(new CircleTransform(getActivity()))
                                                                        .into(profileImage);
                                                            }
                                                        });
                                            }
                                        })
                                        .show();
                                break;
                            case 1: // Tirar Foto
                                // Both camera and gallery are gated on WRITE_EXTERNAL_STORAGE.
                                // When it is not granted, the action resumes from
                                // onRequestPermissionsResult if the user grants it.
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    handleTakePicture();
                                } else {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Toast.makeText(getActivity(), "Para alterar o foto de perfil é necessária a permissão para acessar o armazenamento do dispositivo.", Toast.LENGTH_LONG).show();
                                    }
                                    // Requesting from the fragment, not the activity, sends the
                                    // result to this fragment's onRequestPermissionsResult with
                                    // the matching code.
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE);
                                }
                                break;
                            case 2: // Escolher Foto da Galeria
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    handleChoosePicture();
                                } else {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Toast.makeText(getActivity(), "Para alterar o foto de perfil é necessária a permissão para acessar o armazenamento do dispositivo.", Toast.LENGTH_LONG).show();
                                    }
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE);
                                }
                                break;
                            case 3: // Cancelar
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.btnChangePassword)
    public void changePassword() {
        showChangePassword();
    }

    @OnClick(R.id.addressLayout)
    public void addressEdit() {
        callAddressEdit();
    }

    private void callAddressEdit() {
        Intent intent = new Intent(getActivity(), AddressEditionActivity.class);
        startActivity(intent);
    }

    private void showChangePassword() {
        ChangePasswordDialog changePasswordDialog = ChangePasswordDialog.newInstance();
        changePasswordDialog.show(getFragmentManager(), "dialog_fragment_change_password");
    }

    /**
     * Each check is run on trimmed text, so a value of only spaces fails.
     */
    private boolean isNameMinValid(String name) {
        return name.length() >= 1;
    }

    private boolean isLastNameMinValid(String lastName) {
        return lastName.length() >= 1;
    }

    /**
     * Only length is checked, so any 11 characters pass, with no check of digits or format.
     */
    private boolean isCpfValid(String cpf) {
        return cpf.length() == 11;
    }

    private void handleChoosePicture() {
        // The gallery picker is wrapped in a system chooser, and its result returns under
        // PICK_IMAGE_REQUEST.
        Intent selectPictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        selectPictureIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(selectPictureIntent, "Escolher Foto"), PICK_IMAGE_REQUEST);
    }

    private void handleTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing is started and the user gets no
        // feedback.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, IMAGE_CAPTURE_REQUEST);
        }
    }
}
