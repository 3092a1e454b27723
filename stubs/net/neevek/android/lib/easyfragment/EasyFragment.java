// Stand-in for EasyFragment's page: shows the @a_2 layout, binds the @d_2 fields, calls onShow().
package net.neevek.android.lib.easyfragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import net.neevek.android.lib.easyfragment.b.a_2;
import net.neevek.android.lib.easyfragment.b.d_2;

import java.lang.reflect.Field;

public class EasyFragment {
    protected final EasyFragment $ = this;
    private Activity activity;

    public void show(Activity activity) {
        this.activity = activity;
        activity.setContentView(getClass().getAnnotation(a_2.class).a());
        try {
            for (Field field : getClass().getDeclaredFields()) {
                d_2 view = field.getAnnotation(d_2.class);
                if (view != null) {
                    field.setAccessible(true);
                    field.set(this, activity.findViewById(view.a()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        onShow();
    }

    public void onShow() {
    }

    public Context getContext() {
        return activity;
    }

    public void a(int viewId, View.OnClickListener listener) {
        activity.findViewById(viewId).setOnClickListener(listener);
    }
}
