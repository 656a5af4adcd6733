/*
 * Fragment that builds its view tree in code and attaches it directly to the activity's content
 * view instead of a container. The nested builder stores the titles and the outside-tap flag in
 * the arguments Bundle, passes the listener through a field, and adds the fragment by transaction.
 * Button handlers call dismiss, which removes the fragment; onDestroyView then takes the overlay
 * off the screen and reports whether the sheet closed as cancelled.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Bottom sheet of buttons over a dimmed screen, laid over the activity's content view. Other
 * buttons report their index and dismiss; Cancel, or a tap outside when allowed, dismisses as
 * cancelled.
 */
public class ActionSheet extends Fragment {
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_OUTSIDE = "cancelable_outside";

    private ActionSheetListener mListener;
    private boolean mDismissed;
    /**
     * Starts true and is cleared only by an other button, so Cancel, an outside tap or any other
     * removal reports a cancel.
     */
    private boolean mIsCancel = true;

    public static ActionSheetBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ActionSheetBuilder(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        FrameLayout root = new FrameLayout(context);
        // ARGB colour with alpha 0x88, a half-transparent black dim.
        root.setBackgroundColor(0x88000000);
        // Clickable even when there is no outside listener, so taps on the dimmed area never reach
        // the views beneath.
        root.setClickable(true);
        // getBoolean defaults to false, so an outside tap dismisses only when the builder set the
        // flag to true.
        if (args.getBoolean(ARG_CANCELABLE_OUTSIDE)) {
            root.setOnClickListener(v -> dismiss());
        }
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Clickable so that taps on the sheet's background stop there and do not reach the root's
        // dismiss listener.
        sheet.setClickable(true);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        // When no other titles were set, the array is null and only the Cancel button appears.
        for (int i = 0; titles != null && i < titles.length; i++) {
            final int index = i;
            addButton(sheet, titles[i]).setOnClickListener(v -> {
                // Cleared before dismiss so that onDismiss, which runs later in onDestroyView,
                // reports false.
                mIsCancel = false;
                if (mListener != null) {
                    mListener.onOtherButtonClick(this, index);
                }
                dismiss();
            });
        }
        // Added after the loop, so Cancel is always the last button; it leaves mIsCancel true.
        addButton(sheet, args.getString(ARG_CANCEL_TITLE)).setOnClickListener(v -> dismiss());
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ((ViewGroup) getActivity().findViewById(android.R.id.content)).addView(root);
        // show adds the fragment by tag only, with no container, so the framework does not attach
        // this already attached view a second time.
        return root;
    }

    private Button addButton(LinearLayout sheet, String title) {
        Button button = new Button(getActivity());
        button.setText(title);
        sheet.addView(button);
        return button;
    }

    public void dismiss() {
        // Prevents a second remove transaction when several clicks arrive before the fragment is
        // gone.
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // commitAllowingStateLoss lets the dismissal go ahead even after the activity state has
        // been saved.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * The overlay was added to the content view by hand, so it must be removed by hand here or it
     * would stay on screen after the fragment goes.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) getView().getParent()).removeView(getView());
        if (mListener != null) {
            // Fires on every removal of the view, with the flag set by whichever button, if any,
            // was pressed.
            mListener.onDismiss(this, mIsCancel);
        }
        super.onDestroyView();
    }

    public static class ActionSheetBuilder {
        private FragmentManager mFragmentManager;
        /**
         * Titles and the outside flag travel as fragment arguments; the listener does not.
         */
        private Bundle mArgs = new Bundle();
        private ActionSheetListener mListener;

        ActionSheetBuilder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public ActionSheetBuilder setCancelButtonTitle(String title) {
            mArgs.putString(ARG_CANCEL_TITLE, title);
            return this;
        }

        public ActionSheetBuilder setOtherButtonTitles(String... titles) {
            mArgs.putStringArray(ARG_OTHER_TITLES, titles);
            return this;
        }

        public ActionSheetBuilder setCancelableOnTouchOutside(boolean cancelable) {
            mArgs.putBoolean(ARG_CANCELABLE_OUTSIDE, cancelable);
            return this;
        }

        public ActionSheetBuilder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(mArgs);
            // Set directly on the field, outside the arguments Bundle.
            sheet.mListener = mListener;
            // Added with the tag "actionSheet" and no container view, so onCreateView attaches the
            // overlay itself.
            mFragmentManager.beginTransaction().add(sheet, "actionSheet").commitAllowingStateLoss();
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /**
         * index is the position among the other titles, counted from 0; Cancel has no index.
         */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
