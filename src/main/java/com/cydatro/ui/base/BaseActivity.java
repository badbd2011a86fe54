package com.cydatro.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.cydatro.App;
import com.cydatro.common.AppPrefs;
import com.cydatro.common.ConstantsKt;
import com.cydatro.common.SaveObjectUtils;
import com.cydatro.common.ext.AppExtKt;
import com.cydatro.common.ext.ViewUtilKt;
import com.cydatro.pojo.DomainInfo;
import com.cydatro.pojo.UserInfo;
import com.cydatro.ui.ClipDataDialogFragment;
import com.cydatro.ui.search.SearchActivity;
import com.cydatro.ui.user.signin.SigninWayActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of every activity: the saved user and site info, the sign-in checks, a loading dialog and
 * the activity-scoped BaseActivityViewModel. Written in Java so that callers can use both the
 * getter form (getDomainInfo(), isSignin()) and the property form (domainInfo, isSignin).
 */
public class BaseActivity extends AppCompatActivity {

    private BaseActivityViewModel baseActivityViewModel;
    private final CompositeDisposable baseCompositeDisposable = new CompositeDisposable();
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.Companion.getInstance().addActivity(this);
        baseActivityViewModel = new ViewModelProvider(this).get(BaseActivityViewModel.class);
        // User info requested through the view model is saved and announced by getInfoSuccess.
        baseCompositeDisposable.add(baseActivityViewModel.getPublishUserInfo().subscribe(this::getInfoSuccess));
        // A copied keyword, once the server has told its platform, is offered for a search.
        baseCompositeDisposable.add(baseActivityViewModel.getPsItemDetect().subscribe(item -> {
            if (getSupportFragmentManager().isStateSaved()) return;
            ClipDataDialogFragment dialog = ClipDataDialogFragment.Companion.newInstance(item.getFirst(), item.getSecond());
            dialog.setCallback((keywords, itemType) -> SearchActivity.Companion.searchItem(this, keywords, itemType));
            dialog.show(getSupportFragmentManager(), "ClipDataDialogFragment");
        }));
    }

    /**
     * The app has come to the front (the clipboard can be read only once the window has focus):
     * a newly copied Taobao command or keyword goes to the server to learn its platform.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        String clip = hasFocus ? baseActivityViewModel.getClipDataIfTaoKouLing() : null;
        if (clip != null) baseActivityViewModel.queryItemDetect(clip);
    }

    @Override
    protected void onDestroy() {
        baseCompositeDisposable.dispose();
        dismissLoading();
        App.Companion.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Sizes given in pt (AdaptScreenUtils.pt2Px) follow a design 360 pt wide on every screen.
     */
    @Override
    public Resources getResources() {
        return AdaptScreenUtils.adaptWidth(super.getResources(), 360);
    }

    public BaseActivityViewModel getBaseActivityViewModel() {
        return baseActivityViewModel;
    }

    /**
     * The signed-in user saved in the "user_info" file, null when none is saved.
     */
    @Nullable
    public UserInfo getUserInfo() {
        return SaveObjectUtils.getObjectFromFile(this, "user_info");
    }

    /**
     * The site's info saved in the "domain_info" file, null before the first app info arrives.
     */
    @Nullable
    public DomainInfo getDomainInfo() {
        return SaveObjectUtils.getObjectFromFile(this, "domain_info");
    }

    public void saveUserInfo(@NonNull UserInfo userInfo) {
        SaveObjectUtils.saveObjectToFile(this, "user_info", userInfo);
    }

    public void saveDomainInfo(@NonNull DomainInfo domainInfo) {
        SaveObjectUtils.saveObjectToFile(this, "domain_info", domainInfo);
    }

    /**
     * Signed in means a saved user with a non-empty csid.
     */
    public boolean isSignin() {
        return AppExtKt.isSignIn(this);
    }

    /**
     * Returns whether the user is signed in; if not, the sign-in screen opens.
     */
    public boolean checkSignin() {
        if (isSignin()) {
            return true;
        }
        needToSignIn();
        return false;
    }

    public void needToSignIn() {
        startActivityForResult(new Intent(this, SigninWayActivity.class), ConstantsKt.ACTIVITY_REQUEST_BASE_SIGNIN_WAY);
    }

    /**
     * Local sign-out: the saved user and sid are removed. Callers post "event_signout" themselves.
     */
    public void signOut() {
        SaveObjectUtils.deleteObjectFromFile(this, "user_info");
        AppPrefs.Companion.saveSid("");
    }

    /**
     * Called with fresh user info (from baseActivityViewModel, or by a screen that has just signed
     * in): the user is saved and every "event_userinfo" subscriber refreshes.
     */
    public void getInfoSuccess(@NonNull UserInfo userInfo) {
        saveUserInfo(userInfo);
        RxBus.getDefault().post("userinfo", "event_userinfo");
    }

    public boolean isCheckMode() {
        return AppExtKt.isCheckMode(this);
    }

    public Drawable tintDrawable(@NonNull Drawable drawable, @ColorRes int colorResId) {
        return ViewUtilKt.tintDrawable(this, drawable, colorResId, PorterDuff.Mode.SRC_IN);
    }

    public void showLoading() {
        showLoading("", false, false, null);
    }

    /**
     * Shows the loading dialog, or updates its message when it is already showing.
     */
    public void showLoading(String msg, boolean canceledOnTouchOutside, boolean cancelable,
                            @Nullable DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(cancelListener);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
