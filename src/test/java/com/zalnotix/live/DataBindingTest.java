/*
 * Checks the generated DataBinderMapperImpl. The first test reads its private static layoutIds by
 * reflection and inflates each registered layout. Each must yield a binding tied to its root, with
 * every View or binding field filled in. Further tests cover included layouts getting their own
 * bindings, an unregistered layout giving null, and getDataBinder rejecting a root whose tag names
 * another layout or is missing. inflater() builds a fresh AppCompatActivity on each call to supply
 * a themed inflater.
 */
package com.zalnotix.live;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.databinding.VideoLoadingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import android.support.v7.app.AppCompatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private LayoutInflater inflater() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        return c.get().getLayoutInflater();
    }

    /** Every layout the mapper registers inflates into its binding, and each view the binding holds is found. */
    @Test
    public void everyRegisteredLayoutInflatesIntoItsBinding() throws Exception {
        Field f = DataBinderMapperImpl.class.getDeclaredField("layoutIds");
        f.setAccessible(true);
        // The field is static, so it is read with a null target. Requiring at least 100 entries
        // stops an empty map from passing the loop with nothing checked.
        SparseIntArray layoutIds = (SparseIntArray) f.get(null);
        assertTrue(layoutIds.size() >= 100);
        LayoutInflater inflater = inflater();
        for (int i = 0; i < layoutIds.size(); i++) {
            int layout = layoutIds.keyAt(i);
            String name = inflater.getContext().getResources().getResourceEntryName(layout);
            // The FrameLayout only supplies layout params; with attachToRoot false the root is not
            // added to it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(inflater.getContext()), false);
            assertNotNull(name, binding);
            // getBinding on the root must return this very binding, which shows the binding is
            // registered on its root view.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Walks from the generated class up to, but not including, ViewDataBinding, so fields
            // declared in in-between superclasses are checked too. Static fields and fields that
            // are neither views nor bindings are skipped.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())
                            || !(View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
                        continue;
                    }
                    field.setAccessible(true);
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void includedLayoutBecomesItsOwnBinding() {
        // activity_call inflates into VideoLoadingBinding; its three included layouts are binding
        // fields of it.
        VideoLoadingBinding call = DataBindingUtil.inflate(inflater(), R.layout.activity_call, null, false);
        for (ViewDataBinding included : new ViewDataBinding[]{call.incomingPanel, call.topBar, call.controls}) {
            assertSame(included, DataBindingUtil.getBinding(included.getRoot()));
            // Each included root hangs directly under the call root, not under some wrapper.
            assertSame(call.getRoot(), included.getRoot().getParent());
        }
    }

    @Test
    public void unregisteredLayoutGivesNoBinding() {
        assertNull(DataBindingUtil.inflate(inflater(), R.layout.splash_activity, null, false));
    }

    @Test
    public void registeredLayoutWithWrongRootTagThrows() {
        LinearLayout root = new LinearLayout(inflater().getContext());
        // A tag of another layout's form must be refused with IllegalArgumentException.
        root.setTag("layout/splash_activity_0");
        try {
            new DataBinderMapperImpl().getDataBinder(null, root, R.layout.login_activity);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        root.setTag(null);
        try {
            new DataBinderMapperImpl().getDataBinder(null, root, R.layout.login_activity);
            fail();
        } catch (RuntimeException expected) {
            // IllegalArgumentException is itself a RuntimeException, so the message is what tells
            // the missing-tag refusal apart.
            assertEquals("view must have a tag", expected.getMessage());
        }
    }
}
