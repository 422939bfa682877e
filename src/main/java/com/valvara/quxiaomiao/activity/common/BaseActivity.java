/*
 * Gives every screen one lifecycle: a subclass names its layout and overrides the empty hooks,
 * while this class sets up and tears down the shared pieces around them and offers helpers to
 * start screens by class and show toasts.
 */
package com.valvara.quxiaomiao.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's activities: sets the layout, binds the views, registers subscribers with
 * EventBus and runs the hooks in the order recordStartTime, createPresenter, initPresenter,
 * initView (in onCreate) and initData (in onPostCreate).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The activity itself. */
    protected Context context;
    /** The launching intent's extras, or null. */
    protected Bundle bundle;

    public abstract int getLayoutId();

    public void recordStartTime() {
    }

    public void createPresenter() {
    }

    public void initPresenter() {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context and bundle are filled before setContentView and the hooks, so every hook can
        // read them.
        super.onCreate(savedInstanceState);
        context = this;
        bundle = getIntent().getExtras();
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks the annotated views up in
        // the content just set.
        ButterKnife.bind(this);
        // Registering before the hooks lets initView and initData already receive posted events;
        // isRegistered avoids the exception EventBus throws when the same object registers twice.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recordStartTime();
        createPresenter();
        initPresenter();
        initView();
    }

    /**
     * initData runs here rather than in onCreate, so a subclass that finishes right after
     * super.onCreate (SplashActivity on a brought-to-front launch) never starts its flow.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isFinishing()) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy keeps the bus from calling into a dead activity; the check
        // covers classes that were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** EventBus refuses a subscriber without a public @Subscribe method. */
    private boolean hasSubscriber() {
        // getMethods lists public methods only, inherited ones included, so a subscriber method
        // declared in a base class counts and a non-public one does not.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // A null extras adds nothing, so startActivity(cls) opens the screen with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
