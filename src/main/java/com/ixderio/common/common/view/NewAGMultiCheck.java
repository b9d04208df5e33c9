/*
 * A selection widget that either opens a popup list from a single row or shows choices inline in a
 * grid, depending on flags read when initView runs. In single-line mode, taps open a
 * NewAgCheckPopup; clicks on values listed as unselectable are undone there, and dismissing the
 * popup refreshes the shown text and then runs the dismiss and validation callbacks. Several
 * setters mark items disabled by label, value or all at once, and each of them forwards labels to
 * that popup. AGCheckPopupWithTip is a full-screen popup variant that can show a tip line and
 * grays out rows by position after the first layout and by label on dismiss. getLabel turns the
 * current selection into a comma list or JSON.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.ui.GridSpacingItemDecoration;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGCheckListAdapter;
import com.ixderio.agmobile.common.view.combineview.AGCheckPopup;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheckAdapter;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.common.view.popup.EasyPopup;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.view.adapter.NewAGCheckListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 可分层的单选复选组件。
 */
public class NewAGMultiCheck extends AGMultiCheck {

    /**
     * Looked up and given its click handler only in the two-argument constructor.
     */
    private View helpInfoImageView;
    /**
     * Created on the first help tap with isCanClose false, unless showHelpInfo has already put one
     * here.
     */
    private HelpInfoPopUp helpInfoPopUp;
    private Context mContext;

    /**
     * Found only in single-line mode; setIconTo changes its image and visibility.
     */
    private ImageView iv_icon;
    /**
     * Values whose clicks the popup listener undoes. The list passed in is kept as given, and each
     * click reads it again, so later edits to it take effect.
     */
    private List<String> unEnableItemList = new ArrayList<>();

    /**
     * Codes for setIconTo; any value other than the two icon codes, this one included, hides the
     * icon.
     */
    public static final int NO_ICON = 1700;
    public static final int ICON_CANNOT_MODIFY = 1701;
    public static final int ICON_INCREASE_MODIFY = 1702;

    /**
     * Found only in the single-line layout, so the red-tag setters need that mode.
     */
    private TextView tv_redtag;

    public  NewAGMultiCheck(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Tapping the help view reuses the current help popup, or creates a non-closable one the first
     * time.
     */
    public NewAGMultiCheck(Context context,boolean filterMode) {
        super(context,filterMode);
        mContext = context;
        helpInfoImageView = findViewById(R.id.ll_helpInfo);
        helpInfoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(helpInfoPopUp == null){
                    helpInfoPopUp = new HelpInfoPopUp(mContext, false);
                }
                helpInfoPopUp.show(view);
            }
        });
    }

    /**
     * Returns the dictionary list field itself, so changes made through the result change the
     * widget's items.
     */
    public List<IDictItem> getDictItems() {
        return mDictItems;
    }

    /**
     * Only the name attribute is read from XML here. Filter mode takes priority over the line
     * setting: with mIsFilterMode true, filterLayoutId is used even when mIsSingleLine is also
     * true.
     */
    @Override
    protected void initView(Context context, AttributeSet attrs, int filterLayoutId, int singleLineLayoutId, int multiLineLayoutId) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AGMultiCheck);

            mName = a.getString(R.styleable.AGMultiCheck_checkboxTextViewName);

            a.recycle();
        }

        int layoutId = 0;
        if (mIsFilterMode) {
            layoutId = filterLayoutId;
        } else {
            if (mIsSingleLine) {
                layoutId = singleLineLayoutId;
            } else {
                layoutId = multiLineLayoutId;
            }
        }
        // Inflating with this widget as the root attaches the views to it, which is why the
        // lookups below also work on this.
        View rootView = SkinManager.getInstance().inflate(context, layoutId, this);

        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        ll_bg = rootView.findViewById(R.id.ll_bg);
        view_title = (ViewGroup) rootView.findViewById(R.id.ll_title);
        tv_requiredTag = rootView.findViewById(R.id.tv_requiredTag);
        tv_error = (TextView) rootView.findViewById(R.id.tv_error);
        et_extra = (EditText) rootView.findViewById(R.id.et_extra);

        tv_name.setText(mName);
        showRequireTag(mIsRequire);
        if (mIsSingleLine) {//不换行
            iv_icon = (ImageView) findViewById(R.id.iv_icon);
            tv_content_readonly = (TextView) findViewById(R.id.tv_content_readonly);
            iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
            tv_redtag = (TextView) rootView.findViewById(R.id.tv_redtag);

            // The validator runs whenever the widget's dismiss callback fires; if no validator is
            // set, nothing happens.
            setOnDismissListener(() -> {
                if (mIHelpValidate != null) {
                    mIHelpValidate.validate();
                }
            });

            tv_content = (TextView) rootView.findViewById(R.id.tv_content);
            // The disable-by-label and disable-by-value methods cast mPopup to NewAgCheckPopup,
            // which holds only because it is created here.
            mPopup = new NewAgCheckPopup(getContext(), mName);
            mPopup.setOnItemClickListener(new AGCheckListAdapter.OnItemClickListener() {
                @Override
                public boolean onBeforeItemClick(String value, int position) {

                        return super.onBeforeItemClick(value, position);

                }

                // Example: with unEnableItemList ["A"], a click on "A" removes "A" from the
                // popup's selection and stops there. A click that selects "B" when mMaxLimit is 1
                // and dismissal on single selection is on closes the popup, then notifies the item
                // listener.
                @Override
                public void onItemClick(String value, int position, boolean isSelected) {
                    // 不可选的项被点击时撤销其选中状态，且不继续处理
                    boolean isEnabledItem = true;
                    // An empty list skips the search, so every item counts as enabled.
                    if(!getUnEnableItemList().isEmpty()){
                     for(String item : getUnEnableItemList()){
                         if(StringUtil.isTwoStringEqual(item,value)){
                             isEnabledItem = false;
                             mPopup.getSelectedItems().remove(value);
                             break;
                         }
                     }
                    }
                    if(isEnabledItem){
                        if (isSelected && mDismissWhenSingleSelection && mMaxLimit == 1) {
                            mPopup.dismiss();
                        }

                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemClick(value, position, isSelected);
                        }
                    }
                }
            });
            // The shown text is refreshed before the external dismiss callback runs, so that
            // callback sees the new content.
            mPopup.setOnDismissListener(() -> {
                    refreshContent();
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
            });
            // Text-input settings are copied to the popup only once, when it is built here.
            mPopup.setAllowTextInput(mAllowTextInput);
            if (mTextInputLabels != null) {
                mPopup.setTextInputLabels(mTextInputLabels);
            }
            if (mTextInputHints != null) {
                mPopup.setTextInputHints(mTextInputHints);
            }
            // The whole row becomes the click target and is handled by onClick below.
            setOnClickListener(this);
        } else {
            // Multi-line mode shows the choices inline in a grid with defaultSpanCount columns.
            // Nested scrolling is off so the list scrolls with its parent.
            rv_content = (RecyclerView) rootView.findViewById(R.id.rv_content);

            mAdapter = new AGMultiCheckAdapter(getContext());
            mGridLayoutManager = new GridLayoutManager(getContext(), defaultSpanCount);
            final GridSpacingItemDecoration spacingDecoration = new GridSpacingItemDecoration(getContext(), defaultSpanCount, defaultDividerWidthDp);
            rv_content.addItemDecoration(spacingDecoration);

            rv_content.setLayoutManager(mGridLayoutManager);
            rv_content.setNestedScrollingEnabled(false);
            rv_content.setAdapter(mAdapter);
        }

        setShowDividerTop(mShowDividerTop);
    }

    /**
     * Writes both the editable and the read-only text views; both exist only in single-line mode.
     */
    public void setContent(String content) {
        tv_content.setText(content);
        tv_content_readonly.setText(content);
    }

    public AGCheckPopup getPopuWindow() {
        return mPopup;
    }

    /**
     * The popup opens when the widget is editable and the tap did not come from the help view.
     * This check comes before the read-only check, so the read-only flag only skips hiding the
     * keyboard.
     */
    @Override
    public void onClick(View v) {

        if (mIsSingleLine) {

            if (v.getId() != R.id.ll_helpInfo && mEditable) {
                mPopup.show(v);
            }
            if(isReadOnly){
                return;
            }
            try {
                // If the input method service is missing, the method returns before the cast and
                // the hide call.
                if (this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) == null) {
                    return;
                }
                //隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any exception while hiding the keyboard is printed and ignored, so a tap still
                // ends normally.
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new help popup with the given closability and message and replaces the
     * old one; the click handler then reuses it.
     */
    public void showHelpInfo(boolean isShow,String message, boolean isCanClose) {
        helpInfoImageView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        helpInfoPopUp = new HelpInfoPopUp(mContext, isCanClose);
        helpInfoPopUp.setHelpInfoMessage(message);
    }


    /**
     * The row layout this subclass uses for option lines.
     */
    @Override
    protected int getLineViewLayout() {
        return R.layout.view_new_multicheckbox_line;
    }


    /**
     * A full-screen popup that can show a tip line and disable rows. Rows listed by position are
     * disabled once, after the first layout; rows whose label is in disableLabelList are enabled
     * or disabled again on each dismiss.
     */
    public class AGCheckPopupWithTip extends AGCheckPopup implements ViewTreeObserver.OnGlobalLayoutListener {

        private TextView tvTip;
        private RecyclerView recyclerView;
        protected NewAGCheckListAdapter newAGCheckListAdapter;
        /**
         * Filled by setDisableItemsByPosition and read by onGlobalLayout.
         */
        private List<Integer> disablePositionList = new ArrayList<>();
        /**
         * Labels matched against row text when the popup is dismissed.
         */
        private List<String> disableLabelList = new ArrayList<>();
        private List<String> disableValueList = new ArrayList<>();


        public AGCheckPopupWithTip(Context context, String title) {
            super(context,title);
        }

        /**
         * Builds the title bar, a vertical list backed by the popup adapter and a full-screen
         * EasyPopup. It also adds the dismiss handler and a one-time layout listener.
         */
        @Override
        protected void initView(Context context, String title, int viewLayout) {
            View view = SkinManager.getInstance().inflate(context, viewLayout, (ViewGroup) null);
            mTitleBar = (TitleBar) view.findViewById(R.id.title_bar);
            // The back button closes the popup built below.
            mTitleBar.setBackListener(v -> {
                mPopup.dismiss();
            });
            mTitleBar.setTitleText(title);
            recyclerView  = (RecyclerView) view.findViewById(R.id.rv_items);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mAdapter);

            mPopup = new EasyPopup(context)
                    .setContentView(view)
                    .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                    .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .setBackgroundDimEnable(false)
                    .setFocusAndOutsideEnable(true)
                    .setAnimationStyle(com.ixderio.agmobile.common.view.R.style.AnimTransitionRight)
                    .createPopup();

            // This observer only logs adapter changes and has no effect on state.
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    Log.i("plus","registerAdapterDataObserver cchage");
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    Log.i("plus","onItemRangeChanged " + positionStart + " " + itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    Log.i("plus","onItemRangeMoved " + fromPosition + " " + toPosition + " " + itemCount);
                }
            });

            // The outer widget is refreshed first, then the outer dismiss callback runs, and only
            // then are row states reset. Only rows attached to the RecyclerView at that moment are
            // updated; rows that are bound later keep whatever state their view has.
            mPopup.setOnDismissListener(() -> {
                NewAGMultiCheck.this.refreshContent();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                //把不可编辑的视图设置不可编辑
                for(int i = 0 ;i < recyclerView.getChildCount() ;i++){
                    View childView = recyclerView.getChildAt(i);
                    View viewContent = childView.findViewById(R.id.view_content);

                    TextView tvName = (TextView) viewContent.findViewById(R.id.tv_name);
                    CharSequence label = tvName.getText();
                    Log.i("ojcojc","label : "+label + " position : "+i);
                    Log.i("ojcojc","holder position : "+recyclerView.getChildViewHolder(recyclerView.getChildAt(i)).getLayoutPosition());

                    // Rows whose shown name matches a disabled label are grayed out, and every
                    // other attached row is enabled again.
                    if(disableLabelList.contains(tvName.getText())){
                        viewContent.setEnabled(false);
                    }else{
                        viewContent.setEnabled(true);
                    }
                }
            });

            tvTip = (TextView) view.findViewById(R.id.tv_tip);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }



        /**
         * The listener removes itself at the end, so it runs only once. Example: with positions
         * [0, 3] and rows 0 to 2 laid out, row 0 is disabled and made non-clickable, and position
         * 3 is never applied by this listener.
         */
        @Override
        public void onGlobalLayout() {
            // Each position is looked up among the rows currently laid out in the RecyclerView.
            // A position with no laid-out row is skipped.
            for(Integer integer : disablePositionList){
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(integer);
                View childAt = holder != null ? holder.itemView : null;
                if(childAt != null){
                    childAt.findViewById(R.id.view_content).setEnabled(false);
                    Log.i("ojcojc","childView disable ");
                    childAt.findViewById(R.id.view_content).setClickable(false);
                }
            }
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        /**
         * Detaches the one-time layout listener before it runs, which skips the disabling by
         * position.
         */
        protected void removeOnGlobalLayoutListener(){
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        @Override
        protected int getViewLayout() {
            return R.layout.view_check_popup_with_tip;
        }

        /**
         * Shows the tip line with a marker prefix, so "Required" is shown as "* Required".
         */
        public void setTipText(String text){
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("* " +text);
        }

        /**
         * Each position is stored. Its label and value are also recorded by index into the outer
         * dictionary, so a position outside that list throws IndexOutOfBoundsException. If the
         * dictionary is null or empty, the method returns after storing the first position only.
         */
        public void setDisableItemsByPosition(int... positions) {
            for(int position : positions){
                disablePositionList.add(position);
                if (NewAGMultiCheck.this.mDictItems == null || NewAGMultiCheck.this.mDictItems.isEmpty()) {
                    return;
                }

                disableLabelList.add(NewAGMultiCheck.this.mDictItems.get(position).getLabel());
                disableValueList.add(NewAGMultiCheck.this.mDictItems.get(position).getValue());
            }
        }

        @Override
        public void show(View v) {
            super.show(v);
        }
    }

    /**
     * A tip that StringUtil.isEmpty reports as empty clears and hides the tag; any other tip is
     * shown.
     */
    public void setRedtagText(String tip){
        if(StringUtil.isEmpty(tip)){
            tv_redtag.setText("");
            setRedtagVisible(false);
        }else{
            tv_redtag.setText(tip);
            setRedtagVisible(true);
        }
    }

    public void setRedtagVisible(boolean isVisible){
        tv_redtag.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the caller's list itself; clicks on the values in it are then undone in the popup.
     */
    public void setUnEnableItemList(List<String> unEnableItemList) {
        this.unEnableItemList = unEnableItemList;
    }

    /**
     * For each label, every dictionary item with that exact label is disabled through the popup,
     * so duplicate labels cause repeated calls. A label not in the dictionary is ignored.
     */
    public void setDisableItemListByLabel(List<String> unEnableItemList) {
        for(String label:unEnableItemList){
            for(int i = 0 ; i < mDictItems.size() ; i++){
                String itemLabel = mDictItems.get(i).getLabel();
                if(label.equals(itemLabel)){
                    NewAgCheckPopup newAGCheckPopup = (NewAgCheckPopup) mPopup;
                    newAGCheckPopup.setDisableItemsByLabel(itemLabel);
                }
            }
        }
    }

    /**
     * ICON_CANNOT_MODIFY shows the red icon, ICON_INCREASE_MODIFY shows the green one, and any
     * other code hides it.
     */
    public void setIconTo(int iconTo){
        switch (iconTo){
            case ICON_CANNOT_MODIFY:
                iv_icon.setVisibility(VISIBLE);
                iv_icon.setImageResource(R.drawable.icon_modify_red);
                break;
            case ICON_INCREASE_MODIFY:
                iv_icon.setVisibility(VISIBLE);
                iv_icon.setImageResource(R.drawable.icon_modify_green);
                break;
            default:
                iv_icon.setVisibility(GONE);
                break;
        }
    }

    /**
     * Values are turned into labels before the popup is called. Example: for value "02" with item
     * label "Beta", the popup is asked to disable "Beta". An empty dictionary returns at once.
     */
    public void setDisableItemListByValue(List<String> unEnableItemList) {
        if (mDictItems.isEmpty()) {
            return;
        }
        for(String disableValue :unEnableItemList ){
            for(int i = 0 ; i < mDictItems.size() ; i++){
                String value = mDictItems.get(i).getValue();
                if(disableValue.equals(value)){
                    NewAgCheckPopup newAGCheckPopup = (NewAgCheckPopup) mPopup;
                    newAGCheckPopup.setDisableItemsByLabel(mDictItems.get(i).getLabel());
                }
            }
        }
    }

    /**
     * Disables every dictionary item in the popup by its label; an empty dictionary does nothing.
     */
    public void disableItemList(){
        if(mDictItems.isEmpty()){
            return;
        }
        for(int i = 0 ;i < mDictItems.size() ; i++){
            NewAgCheckPopup newAGCheckPopup = (NewAgCheckPopup) mPopup;
            newAGCheckPopup.setDisableItemsByLabel(mDictItems.get(i).getLabel());
        }
    }

    public List<String> getUnEnableItemList() {
        return unEnableItemList;
    }

    /**
     * When dictionary children are shown, the map of selected items is returned as JSON. Otherwise
     * the selected strings are joined with commas, and each one gets ":text" when typed text
     * exists for it. Example: selected ["A", "B"] with input {"B": "x"} gives "A,B:x". No
     * selection gives "".
     */
    public String getLabel() {
        Map<String, CharSequence> extraTextMap = getInputTexts();
        List<String> selectItemList = getSelectedItemList();
        Map<String, List<String>> selectedItemsMap = getSelectedItemsMap();
        if (mShowDictChildren) {
            Gson gson = new Gson();
            return gson.toJson(selectedItemsMap);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Each selected string serves as both the shown label and the key for the typed text.
            for (String aTemp : selectItemList) {
                getExtraText_ch(extraTextMap, stringBuilder, aTemp, aTemp);
            }
            String result = stringBuilder.toString();
            // Removes the trailing comma left by the last entry.
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        }
    }

    /**
     * Appends "label:extra," when the typed text for this value is non-empty, or just "label,"
     * otherwise. A null map or a missing key counts as no typed text.
     */
    private void getExtraText_ch(Map<String, CharSequence> extraTextMap, StringBuilder stringBuilder, String label, String value) {
        String extraText = "";
        if(extraTextMap != null && extraTextMap.containsKey(value)){
            extraText = extraTextMap.get(value).toString();
        }

        if (!extraText.isEmpty()) {
            stringBuilder.append(label).append(":").append(extraText).append(",");
        } else {
            stringBuilder.append(label).append(",");
        }

    }

    /**
     * Adds nothing to the parent's detach handling.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
