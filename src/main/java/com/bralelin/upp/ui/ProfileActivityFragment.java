/*
 * Shows a user's profile: name, follow and post counts, about text, profile and cover images, a
 * follow button and a list of services. onCreateView inflates the layout, binds the views and
 * injects userBo, and otherwise only sets two counters to "0". Nothing else appears until
 * setUserProfileDto stores a profile and calls updateScreen, which fills every view from it. The
 * follow button's click handler reads the stored profile's status. It asks for confirmation before
 * unfollowing, sends follow requests through userBo, and updates both the status and the button
 * when a request succeeds. Each service row opens ProfileServiceActivity for that service.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ServiceProfileDto;
import com.bralelin.upp.model.dto.UserFollowResponseDto;
import com.bralelin.upp.model.dto.UserProfileDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.ErrorHandler;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import javax.inject.Inject;

public class ProfileActivityFragment extends BaseFragment {

    /**
     * These fields are filled by the generated binder during injectViews and are null before it
     * runs.
     */
    @Bind(R.id.img_profile)     ImageView   imgProfile;
    @Bind(R.id.img_background)  ImageView   imgCover;
    @Bind(R.id.txt_follow_number)       TextView    txtFollowNumber;
    @Bind(R.id.txt_followers_number)    TextView    txtFollowersNumber;
    @Bind(R.id.txt_post_number)         TextView    txtPostNumber;
    @Bind(R.id.txt_about)               TextView    txtAbout;
    @Bind(R.id.txt_profile_name)        TextView    txtProfileName;
    @Bind(R.id.btn_follow)              Button      btnFollow;
    @Bind(R.id.scrollView)              ScrollView  scrollView;
    @Bind(R.id.viewServices)            LinearLayout viewServices;

    /**
     * Set by getAppComponent().inject in onCreateView; the follow and unfollow requests use it.
     */
    @Inject
    UserBo userBo;

    /**
     * Kept so that updateScreen can get a Context when it inflates service rows and builds
     * intents.
     */
    private View mainView;

    /**
     * Null until setUserProfileDto is called; updateScreen and the click handlers read it without
     * a null check.
     */
    private UserProfileDto  userProfileDto;
    /**
     * Parent passed when inflating service rows, so that their layout params are resolved against
     * it; it may be null.
     */
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_profile, container, false);

        // Must run before the setText calls below, because the bound fields are null until then.
        injectViews(mainView);
        getAppComponent().inject(this);

        this.container=container;

        // Placeholders until a profile arrives; the followers count is left as the layout defines
        // it.
        txtFollowNumber.setText("0");
        txtPostNumber.setText("0");

        return mainView;

    }

    /**
     * Requires a non-null userProfileDto whose getServices() is non-null, and views already bound
     * by onCreateView. It may run again for a new profile, so it resets the parts that could keep
     * old content.
     */
    private void updateScreen(){

        txtProfileName.setText(userProfileDto.getName());
        // Concatenating with "" turns the count into text, so setText shows the number instead of
        // treating an int as a string resource id.
        txtFollowersNumber.setText(userProfileDto.getFollowers()+"");
        txtFollowNumber.setText(userProfileDto.getFollowing() + "");
        txtPostNumber.setText(userProfileDto.getPosts() + "");

        // Cleared first, so that a profile without about text does not keep the previous profile's
        // text.
        txtAbout.setText("");
        if(userProfileDto.getAbout()!=null)
            txtAbout.setText(userProfileDto.getAbout());

        // With a null URL no request is made, and imgProfile keeps whatever it already showed.
        String url = userProfileDto.getProfileUrl();
        if(url!=null) {
            //  image profile
            Glide.with(this)
                    .load(url)
                    .transform(new CircleTransform(getContext()))
                    .into(imgProfile);

        }

        String urlCover = userProfileDto.getCoverUrl();
        // A null or empty cover URL is replaced by a fixed fallback image, so the cover is always
        // loaded.
        if(urlCover == null || urlCover.isEmpty())
            urlCover = "http://www.sitegratisgratis.com.br/wp-content/uploads/2014/12/tumblr_static_preto-fundo-madeira-mais-escura-1024x1280.jpg";

        Glide.with(getContext())
                .load(urlCover)
                .into(imgCover);

        //  follow status
        if(userProfileDto.getFollowStatus()==-1) {
            // Status -1 and 2 both show "follow" in blue, 1 shows "following" in green, and 0
            // shows "requested" in blue. Any other value leaves the button's text and color
            // unchanged.
            btnFollow.setText(R.string.follow);
            Utils.setButtonColor(getContext(), btnFollow, R.color.blue_follow);
        }
        else if(userProfileDto.getFollowStatus()==1) {
            btnFollow.setText(R.string.following);
            Utils.setButtonColor(getContext(), btnFollow, R.color.green_following);
        }
        else if(userProfileDto.getFollowStatus()==0) {
            btnFollow.setText(R.string.requested);
            Utils.setButtonColor(getContext(), btnFollow, R.color.blue_follow);
        }
        else if(userProfileDto.getFollowStatus()==2) {
            btnFollow.setText(R.string.follow);
            Utils.setButtonColor(getContext(), btnFollow, R.color.blue_follow);
        }

        // The listener is replaced on each updateScreen. It reads userProfileDto at click time, so
        // it sees status changes made by the callbacks below.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  0 - pending
                //  1 - acepted
                //  -1 - nothing

                if (userProfileDto.getFollowStatus()==0){
                    // For a pending request (status 0) a click only recolors the button; no
                    // request is sent.
                    Utils.setButtonColor(getContext(), btnFollow, R.color.blue_follow);
                }else if(userProfileDto.getFollowStatus()==1){
                    //  unfollow
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.should_really_unfollow)+" "+userProfileDto.getName()+"?")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The status changes only in onSuccess, so an unfollow that
                                    // fails leaves the profile marked as followed.
                                    userBo.requestUnFollow(userProfileDto.getId(), new RestCallbacks<UserFollowResponseDto>() {
                                        @Override
                                        public void onSuccess(UserFollowResponseDto data, int requestId) {
                                            // Setting -1 means the next click sends a follow
                                            // request instead of opening this dialog again.
                                            userProfileDto.setFollowStatus(-1);
                                            btnFollow.setText(R.string.follow);
                                            Utils.setButtonColor(getContext(), btnFollow, R.color.blue_follow);
                                        }

                                        @Override
                                        public void onError(UIException e, int requestId) {
                                            // The error is shown in a snackbar anchored to the
                                            // activity's coordinatorLayout and kept in mSnackbar.
                                            mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.coordinatorLayout)).handle();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create();
                    dialog.show();
                }
                // This is a separate if, not an else branch. A status of 1 still reaches it, but
                // it does not match, because the status changes only after the dialog's request
                // succeeds.
                if(userProfileDto.getFollowStatus()==-1){
                    //  request
                    userBo.requestFollowPermission(userProfileDto.getId(), new RestCallbacks<UserFollowResponseDto>() {
                        @Override
                        public void onSuccess(UserFollowResponseDto data, int requestId) {
                            // The server's status is stored unchanged. 1 shows "following" in
                            // green, 0 shows "waiting for approval" in blue, and any other value
                            // is stored while the button stays as it was.
                            userProfileDto.setFollowStatus(data.getStatus());
                            if (data.getStatus() == 1){
                                btnFollow.setText(R.string.following);
                                Utils.setButtonColor(getContext(), btnFollow, R.color.green_following);
                            }else if (data.getStatus() == 0){
                                btnFollow.setText(R.string.waiting_for_approval);
                                Utils.setButtonColor(getContext(), btnFollow, R.color.blue_follow);
                            }
                        }

                        @Override
                        public void onError(UIException e, int requestId) {
                            mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.coordinatorLayout)).handle();
                        }
                    });
                }

            }
        });

        // Removing the old rows first keeps repeated updateScreen calls from stacking duplicate
        // service rows.
        viewServices.removeAllViews();
        for(int i=0; i<userProfileDto.getServices().getService().size(); i++) {
            final ServiceProfileDto service = userProfileDto.getServices().getService().get(i);
            // Inflated with container only for its layout params and not attached to it; the next
            // line adds the row to viewServices.
            LinearLayout rowView = (LinearLayout) LayoutInflater.from(mainView.getContext()).inflate(R.layout.profile_service_item, container, false);
            viewServices.addView(rowView);
            TextView txtServiceName = (TextView) rowView.findViewById(R.id.txt_service_name);
            TextView txtServiceCategory = (TextView) rowView.findViewById(R.id.txt_service_category);

            txtServiceName.setText(service.getName());
            // The category name goes through I18NUtils.getString before display, not as raw text.
            txtServiceCategory.setText(I18NUtils.getString(service.getServiceCategory().getName()));

            rowView.setFocusable(true);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewServices.indexOfChild(v);
                    Intent intent = new Intent(mainView.getContext(), ProfileServiceActivity.class);
                    // These keys must match the ones ProfileServiceActivity reads: "service_id"
                    // for loading and "user_name" for the action bar title.
                    intent.putExtra("service_id",service.getId());
                    intent.putExtra("user_name",userProfileDto.getName());
                    startActivity(intent);
                }
            });
        }
    }

    public UserProfileDto getUserProfileDto() {
        return userProfileDto;
    }

    /**
     * Replacing the profile redraws the whole screen at once, so it must be called only after
     * onCreateView has bound the views.
     */
    public void setUserProfileDto(UserProfileDto userProfileDto) {
        this.userProfileDto = userProfileDto;
        updateScreen();
    }
}
