/*
 * Provides two ways to open a fragment. replaceFragment swaps a fragment into a container view of
 * an activity through the support fragment manager. Builder collects arguments into a Bundle and
 * then either creates the fragment with that Bundle as its arguments or puts the fragment class
 * and Bundle into an intent that starts ContainerActivity. The launch methods differ only in the
 * caller used to start the activity, the null checks they make and whether a result or flags are
 * involved.
 */
package com.zaldanor.receipt.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.zaldanor.receipt.view.common.ContainerActivity;

import java.io.Serializable;

public class FragmentLoader<T extends Fragment> {

    /**
     * The public overload never adds the transaction to the back stack.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, int containerViewId) {
        replaceFragment(activity, fragment, containerViewId, false);
    }

    private static void replaceFragment(AppCompatActivity activity, Fragment fragment, int containerViewId, boolean isRetriveable) {
        // Does nothing while the activity is finishing; when isRetriveable is set, the replacement
        // is added to the back stack so Back reverses it.
        if(!activity.isFinishing()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if(isRetriveable) {
                ft.addToBackStack(null);
            }
            ft.replace(containerViewId, fragment).commit();
        }
    }

    public static <M extends Fragment> Builder<M> builder(Class<M> clazz) {
        return new Builder<M>(clazz);
    }

    /**
     * Every with* call writes into the same Bundle and returns the builder for chaining; repeating
     * a key overwrites its earlier value.
     */
    public static class Builder<T extends Fragment> {
        private Class<T> destination;
        private Bundle arguments;

        public Builder(Class<T> destination) {
            this.arguments = new Bundle();
            this.destination = destination;
        }

        public Builder<T> withInt(String key, int value) {
            arguments.putInt(key, value);
            return this;
        }

        public Builder<T> withLongArray(String key, long[] longArray) {
            arguments.putLongArray(key, longArray);
            return this;
        }

        public Builder<T> withString(String key, String value) {
            arguments.putString(key, value);
            return this;
        }

        public Builder<T> withSerializable(String key, Serializable value) {
            arguments.putSerializable(key, value);
            return this;
        }

        public Builder<T> withBoolean(String key, boolean value) {
            arguments.putBoolean(key, value);
            return this;
        }

        /**
         * Reflection needs a public no-argument constructor; when instantiation fails, the stack
         * trace is printed and null is returned, so callers must handle null.
         */
        public T create() {
            try {
                T value = destination.newInstance();
                value.setArguments(arguments);
                return value;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Builds an intent that carries the fragment Class as a Serializable extra and the
         * argument Bundle as a Bundle extra, under a fixed action and fixed keys.
         */
        private Intent createLaunchIntent() {
            Intent intent = new Intent();
            intent.setAction("__action_open_fragment");
            intent.putExtra("__action_open_fragment_extra_class", destination);
            intent.putExtra("__action_open_fragment_extra_bundle", arguments);
            return intent;
        }

        /**
         * Rejects a null destination or context before building the intent.
         */
        public void launch(Context context) {
            if (destination == null) {
                throw new IllegalArgumentException("No destination found for ContainerActivity.");
            }

            if (context == null) {
                throw new IllegalArgumentException("The launch context can't be null.");
            }

            Intent intent = createLaunchIntent();
            intent.setClass(context, ContainerActivity.class);
            context.startActivity(intent);
        }

        public void launchActivity(Activity activity) {
            if (destination == null) {
                throw new IllegalArgumentException("No destination found for ContainerActivity.");
            }

            if (activity == null) {
                throw new IllegalArgumentException("The launch activity can't be null.");
            }

            Intent intent = createLaunchIntent();
            intent.setClass(activity, ContainerActivity.class);
            activity.startActivity(intent);
        }

        public void launchActivityWithFlags(Activity activity, int flags) {
            if (destination == null) {
                throw new IllegalArgumentException("No destination found for ContainerActivity.");
            }

            if (activity == null) {
                throw new IllegalArgumentException("The launch activity can't be null.");
            }

            Intent intent = createLaunchIntent();
            intent.setClass(activity, ContainerActivity.class);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(flags);
            activity.startActivity(intent);
        }

        public void startForResult(Activity activity, int requestCode) {
            if (destination == null) {
                throw new IllegalArgumentException("No destination found for ContainerActivity.");
            }

            if (activity == null) {
                throw new IllegalArgumentException("The launch activity can't be null.");
            }

            Intent intent = createLaunchIntent();
            intent.setClass(activity, ContainerActivity.class);
            // The result comes back to the activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * The fragment must be attached, because its context is needed to target
         * ContainerActivity; the fragment itself is not null-checked.
         */
        public void launchFromFragment(Fragment fragment) {
            if (destination == null) {
                throw new IllegalArgumentException("No destination found for ContainerActivity.");
            }

            Intent intent = createLaunchIntent();
            intent.setClass(fragment.getContext(), ContainerActivity.class);
            fragment.startActivity(intent);
        }

        public void launchFromFragmentForResult(Fragment fragment, int requestCode) {
            if (destination == null) {
                throw new IllegalArgumentException("No destination found for ContainerActivity.");
            }

            Intent intent = createLaunchIntent();
            intent.setClass(fragment.getContext(), ContainerActivity.class);
            // Started through the fragment, so the result is delivered to that fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

}
