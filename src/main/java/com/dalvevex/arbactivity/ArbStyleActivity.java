/*
 * Recolours and resizes the widgets in a view tree whose root is a LinearLayout found by id in an
 * activity or dialog. Two parallel sets of private overloads, one for colour and one for size,
 * walk the tree by container type. A LinearLayout dispatches each child to the overload for
 * TabHost, FrameLayout, TabWidget, ScrollView or LinearLayout, and the other container overloads
 * mostly descend only into their LinearLayout or FrameLayout children. Each overload swallows its
 * own exceptions, so a failure in one branch stops only that branch.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;

public class ArbStyleActivity extends ArbLangActivity {
    /**
     * One recolour rule, with both colours resolved to ARGB values once, when the rule is built;
     * an id of 0 leaves that side at 0.
     */
    public static class ColorLayout {
        public int colorSource = 0;
        public int colorTarget = 0;
        /**
         * Example: with idSource 0 and a nonzero idTarget, colorSource stays 0, which matches
         * every LinearLayout whose background is not a ColorDrawable, because setColorLayoutValue
         * reports those as 0.
         */
        public ColorLayout(Activity activity, int idSource,int idTarget) {
            if (idSource!=0) colorSource = activity.getResources().getColor(idSource);
            if (idTarget!=0) colorTarget = activity.getResources().getColor(idTarget);
        }
    }

    /**
     * Only LinearLayout children of the scroll view are walked; any other child is skipped.
     */
    private void setColorLayout(ArbStyleActivity.ColorLayout[] colorLayout, android.widget.ScrollView scroll) {
        try {
            int count = scroll.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = scroll.getChildAt(i);
                if (v instanceof android.widget.LinearLayout) {
                    android.widget.LinearLayout viewHold = (android.widget.LinearLayout)v;
                    setColorLayout(colorLayout,viewHold);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * A TabWidget child is passed to setElement rather than to the TabWidget overload, so it is
     * never recoloured here; FrameLayout children are walked.
     */
    private void setColorLayout(ArbStyleActivity.ColorLayout[] colorLayout, android.widget.TabHost tab) {
        try {
            int count = tab.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = tab.getChildAt(i);
                if (v instanceof android.widget.TabWidget) {
                    android.widget.TabWidget viewHold = (android.widget.TabWidget) v;
                    setElement(viewHold);
                } else
                if (v instanceof android.widget.FrameLayout) {
                    android.widget.FrameLayout viewHold = (android.widget.FrameLayout) v;
                    setColorLayout(colorLayout, viewHold);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Reached only when a TabWidget is a direct child of a LinearLayout; it walks only FrameLayout
     * children.
     */
    private void setColorLayout(ArbStyleActivity.ColorLayout[] colorLayout, android.widget.TabWidget tab) {
        try {
            int count = tab.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = tab.getChildAt(i);
                if (v instanceof android.widget.FrameLayout) {
                    android.widget.FrameLayout viewHold = (android.widget.FrameLayout) v;
                    setColorLayout(colorLayout, viewHold);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Descends only into LinearLayout children; other children of the frame are ignored.
     */
    private void setColorLayout(ArbStyleActivity.ColorLayout[] colorLayout, android.widget.FrameLayout frame) {
        try {
            int count = frame.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = frame.getChildAt(i);
                if (v instanceof android.widget.LinearLayout) {
                    android.widget.LinearLayout viewHold = (android.widget.LinearLayout) v;
                    setColorLayout(colorLayout, viewHold);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Recolours a single LinearLayout if its current solid background colour matches a rule's
     * source; it does not touch the layout's children.
     */
    private void setColorLayoutValue(ArbStyleActivity.ColorLayout[] colorLayout,android.widget.LinearLayout viewHold) {
        try {
            int color = 0;
            android.graphics.drawable.Drawable colorDrawable = viewHold.getBackground();

            // A null, image or shape background is not a ColorDrawable, so color stays 0 and only
            // a rule whose source is 0 can match.
            if ( colorDrawable instanceof android.graphics.drawable.ColorDrawable) {
                color = ((android.graphics.drawable.ColorDrawable) colorDrawable).getColor();
            }

            // Every rule is compared with the colour read before the loop, not with the newly set
            // one. With rules A->B and B->C, a background of A becomes B and stays B. When two
            // rules share a source, the later one wins.
            for (int c=0;c<colorLayout.length;c++) {
                if (colorLayout[c].colorSource==color) {
                    viewHold.setBackgroundColor(colorLayout[c].colorTarget);
                }
            }

        } catch (Exception e) { }
    }

    /**
     * The container's own background is recoloured first, then each child is dispatched by type.
     * Only views that are not containers reach setStyleView and the widget checks.
     */
    private void setColorLayout(ArbStyleActivity.ColorLayout[] colorLayout, android.widget.LinearLayout view) {
        try {
            setColorLayoutValue(colorLayout,view);
            int count = view.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = view.getChildAt(i);
                // TabHost extends FrameLayout, so it has to be tested first; otherwise a tab host
                // would go to the plain FrameLayout overload.
                if (v instanceof android.widget.TabHost) {
                    android.widget.TabHost viewHold = (android.widget.TabHost)v;
                    setColorLayout(colorLayout,viewHold);
                } else
                if (v instanceof android.widget.FrameLayout) {
                    android.widget.FrameLayout viewHold = (android.widget.FrameLayout)v;
                    setColorLayout(colorLayout,viewHold);
                } else
                    if (v instanceof android.widget.TabWidget) {
                        android.widget.TabWidget viewHold = (android.widget.TabWidget)v;
                        setColorLayout(colorLayout,viewHold);
                    } else
                        if (v instanceof android.widget.ScrollView) {
                        android.widget.ScrollView viewHold = (android.widget.ScrollView)v;
                        setColorLayout(colorLayout,viewHold);
                    } else
                        if (v instanceof android.widget.LinearLayout) {
                            android.widget.LinearLayout viewHold = (android.widget.LinearLayout)v;
                            setColorLayout(colorLayout,viewHold);
                    } else
                    if (!setStyleView(v)) {
                        // radio buttons, check boxes and radio groups are left unchanged
                        if (v instanceof android.widget.RadioButton) {
                        } else
                        if (v instanceof android.widget.CheckBox) {
                        } else
                        if (v instanceof android.widget.RadioGroup) {
                        } else
                        if (v instanceof android.widget.Button) {
                            // RadioButton and CheckBox extend Button, so they are tested first and
                            // only other buttons get here. Only the first rule's target is used.
                            // An empty rule array throws at index 0, and the inner catch lets the
                            // loop go on to the next sibling.
                            android.widget.Button button = (android.widget.Button) v;
                            try {
                                button.setBackgroundResource(colorLayout[0].colorTarget);
                            } catch(Exception e) { }
                        }
                    }
            }
        } catch(Exception e) { }
    }

    /**
     * Hook for subclasses: returning true claims the view and skips the default button handling in
     * the colour walk. The size walk never calls it.
     */
    public boolean setStyleView(android.view.View view) {
        return false;
    }

    /**
     * Only the lookup goes through the given activity. If the id matches a view that is not a
     * LinearLayout, the ClassCastException reaches the caller. If no view has the id, the null
     * root fails inside the walk's own try, and nothing changes.
     */
    public void setColorLayout(ArbLangActivity activity, int idLayout, final ArbStyleActivity.ColorLayout[] colorLayout) {
        android.widget.LinearLayout view = (android.widget.LinearLayout)activity.findViewById(idLayout);
        setColorLayout(colorLayout,view);
    }

    /**
     * Same as the activity form, but the root is looked up in the dialog's content.
     */
    public void setColorLayout(android.app.Dialog dialog, int idLayout, final ArbStyleActivity.ColorLayout[] colorLayout) {
        android.widget.LinearLayout view = (android.widget.LinearLayout)dialog.findViewById(idLayout);
        setColorLayout(colorLayout,view);
    }

    /**
     * Descends only into LinearLayout children.
     */
    private void setSizeLayout(TypeSize typeSize, android.widget.ScrollView scroll) {
        try {
            int count = scroll.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = scroll.getChildAt(i);
                if (v instanceof android.widget.LinearLayout) {
                    android.widget.LinearLayout viewHold = (android.widget.LinearLayout)v;
                    setSizeLayout(typeSize,viewHold);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Reached only from the LinearLayout overload; it resizes nothing itself and walks only
     * FrameLayout children.
     */
    private void setSizeLayout(TypeSize typeSize, android.widget.TabWidget tab) {
        try {
            int count = tab.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = tab.getChildAt(i);
                if (v instanceof android.widget.FrameLayout) {
                    android.widget.FrameLayout viewHold = (android.widget.FrameLayout) v;
                    setSizeLayout(typeSize, viewHold);
                }
            }
        } catch (Exception e) { }
    }

    private void setSizeLayout(TypeSize typeSize, android.widget.FrameLayout frame) {
        try {
            int count = frame.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = frame.getChildAt(i);
                if (v instanceof android.widget.LinearLayout) {
                    android.widget.LinearLayout viewHold = (android.widget.LinearLayout) v;
                    setSizeLayout(typeSize, viewHold);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * As in the colour walk, the TabWidget child goes to setElement and its tab labels are not
     * resized here.
     */
    private void setSizeLayout(TypeSize typeSize, android.widget.TabHost tab) {
        try {
            int count = tab.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = tab.getChildAt(i);
                if (v instanceof android.widget.TabWidget) {
                    android.widget.TabWidget viewHold = (android.widget.TabWidget) v;
                    setElement(viewHold);
                } else
                if (v instanceof android.widget.FrameLayout) {
                    android.widget.FrameLayout viewHold = (android.widget.FrameLayout) v;
                    setSizeLayout(typeSize, viewHold);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Unlike the colour walk, this leaves the container itself unchanged and never consults
     * setStyleView. Leaf widgets are sent to the setter for their type.
     */
    private void setSizeLayout(TypeSize typeSize, android.widget.LinearLayout view) {
        try {
            int count = view.getChildCount();
            for (int i=0;i<count;i++) {
                android.view.View v = view.getChildAt(i);
                if (v instanceof android.widget.TabHost) {
                    android.widget.TabHost viewHold = (android.widget.TabHost)v;
                    setSizeLayout(typeSize,viewHold);
                } else
                    if (v instanceof android.widget.FrameLayout) {
                        android.widget.FrameLayout viewHold = (android.widget.FrameLayout)v;
                        setSizeLayout(typeSize,viewHold);
                    } else
                        if (v instanceof android.widget.TabWidget) {
                            android.widget.TabWidget viewHold = (android.widget.TabWidget)v;
                            setSizeLayout(typeSize,viewHold);
                    } else
                        if (v instanceof android.widget.ScrollView) {
                            android.widget.ScrollView viewHold = (android.widget.ScrollView)v;
                            setSizeLayout(typeSize,viewHold);
                    } else
                        if (v instanceof android.widget.LinearLayout) {
                            android.widget.LinearLayout viewHold = (android.widget.LinearLayout)v;
                            setSizeLayout(typeSize,viewHold);
                    } else
                        if (v instanceof android.widget.RadioButton) {
                            android.widget.RadioButton radioButton = (android.widget.RadioButton) v;
                            setSizeRadioButton(radioButton,typeSize);
                    } else
                        if (v instanceof android.widget.CheckBox) {
                            android.widget.CheckBox checkBox = (android.widget.CheckBox) v;
                            setSizeCheckBox(checkBox,typeSize);
                    } else
                    if (v instanceof android.widget.RadioGroup) {
                        // radio groups are left unchanged
                    } else
                    if (v instanceof android.widget.Button) {
                        android.widget.Button button = (android.widget.Button) v;
                        setSizeButton(button,typeSize);
                    } else
                    if (v instanceof android.widget.TextView) {
                        android.widget.TextView textView = (android.widget.TextView) v;
                        setSizeTextView(textView,typeSize);
                    }
            }
        } catch(Exception e) { }
    }


    /**
     * setTextAppearance applies the platform style's text colour and typeface along with its size,
     * so both are saved first and restored afterwards. The style's colour therefore never shows.
     * With a null typeSize no branch runs, and the saved values are put back unchanged. This
     * activity is the context for every style, whatever activity the entry method was given.
     */
    public void setSizeRadioButton(android.widget.RadioButton view, TypeSize typeSize) {
        try {
            android.content.res.ColorStateList colors = view.getTextColors();
            android.graphics.Typeface t = view.getTypeface();
            if (typeSize == TypeSize.Large) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Large);
            } else
                if (typeSize == TypeSize.Medium) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            } else
                if (typeSize == TypeSize.Small) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Small);
            }
            view.setTextColor(colors);
            view.setTypeface(t);
        } catch(Exception e) { }
    }

    /**
     * Uses the same save, apply and restore order as setSizeRadioButton, so only the non-colour,
     * non-typeface parts of the style take effect.
     */
    public void setSizeCheckBox(android.widget.CheckBox view, TypeSize typeSize) {
        try {
            android.content.res.ColorStateList colors = view.getTextColors();
            android.graphics.Typeface t = view.getTypeface();
            if (typeSize == TypeSize.Large) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Large);
            } else
            if (typeSize == TypeSize.Medium) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            } else
            if (typeSize == TypeSize.Small) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Small);
            }
            view.setTextColor(colors);
            view.setTypeface(t);
        } catch(Exception e) { }
    }


    /**
     * Same steps as setSizeRadioButton. A button's background is not touched, only its text
     * appearance.
     */
    public void setSizeButton(android.widget.Button view, TypeSize typeSize) {
        try {
            android.content.res.ColorStateList colors = view.getTextColors();
            android.graphics.Typeface t = view.getTypeface();
            if (typeSize == TypeSize.Large) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Large);
            } else
            if (typeSize == TypeSize.Medium) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            } else
            if (typeSize == TypeSize.Small) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Small);
            }
            view.setTextColor(colors);
            view.setTypeface(t);
        } catch(Exception e) { }
    }

    /**
     * Same steps as setSizeRadioButton; this setter also handles every TextView subclass that the
     * walk does not route elsewhere.
     */
    public void setSizeTextView(android.widget.TextView view, TypeSize typeSize) {
        try {
            android.content.res.ColorStateList colors = view.getTextColors();
            android.graphics.Typeface t = view.getTypeface();
            if (typeSize == TypeSize.Large) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Large);
            } else
            if (typeSize == TypeSize.Medium) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            } else
            if (typeSize == TypeSize.Small) {
                view.setTextAppearance(this, android.R.style.TextAppearance_Small);
            }
            view.setTextColor(colors);
            view.setTypeface(t);
        } catch(Exception e) { }
    }

    /**
     * Each value selects the platform TextAppearance_Small, _Medium or _Large style in the size
     * setters.
     */
    public enum TypeSize { Small, Medium, Large }

    /**
     * The activity argument is used only for findViewById. The same cast and missing-id behaviour
     * as the colour entry applies.
     */
    public void setSizeLayout(ArbLangActivity activity, int idLayout, TypeSize typeSize) {
        android.widget.LinearLayout view = (android.widget.LinearLayout)activity.findViewById(idLayout);
        setSizeLayout(typeSize,view);
    }
    /**
     * Dialog form of the size entry; the text styles are still resolved against this activity.
     */
    public void setSizeLayout(android.app.Dialog dialog, int idLayout, TypeSize typeSize) {
        android.widget.LinearLayout view = (android.widget.LinearLayout)dialog.findViewById(idLayout);
        setSizeLayout(typeSize,view);
    }
}
