/*
 * Makes a support Toolbar the activity's action bar, blanks its built-in title, and fills separate
 * title and subtitle TextViews that it looks up by id. It can also set a navigation icon and a
 * click handler that calls BaseBarNavigation.navigationToDo(). The larger initBar overloads call a
 * smaller one first and then add the icon, then the callback, then the listener. The toolbar,
 * titleView and subheadView fields are set by the constructors or the init methods. The getters
 * and the toolbarSet* methods read those fields, so initToolbar or a Toolbar constructor must run
 * before any toolbarSet* call.
 */
package appUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class BaseBarLayoutUtil {
    private Context context;
    private Toolbar toolbar;
    private TextView titleView;
    private TextView subheadView;
    /**
     * Callback run when the navigation icon is clicked. The listener installed by
     * toolbarSetNavigation reads this field on every click, so a later setter call changes what
     * the next click does.
     */
    private BaseBarNavigation baseBarNavigation;

    public void setBaseBarNavigation(BaseBarNavigation baseBarNavigation) {
        this.baseBarNavigation = baseBarNavigation;
    }

    /**
     * Leaves every view null until an initBar or init* call fills them in.
     */
    public BaseBarLayoutUtil() {

    }

    public BaseBarLayoutUtil(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Views given here are used as they are. A later initBar call replaces them with the views
     * found by id in the activity.
     */
    public BaseBarLayoutUtil(Toolbar toolbar, TextView titleView, TextView subheadView) {
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subheadView = subheadView;
    }

    public BaseBarLayoutUtil(Toolbar toolbar, TextView titleView) {
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    /**
     * 初始化bar
     *
     * @param activity
     * @param toolbarId
     * @param titleViewId
     * @param title
     */
    public void initBar(AppCompatActivity activity, int toolbarId, int titleViewId, String title) {
        // The toolbar must be set up before the title, because the title view is separate from the
        // action bar title, which initToolbar clears.
        initToolbar(activity, toolbarId);
        initTitleView(activity, titleViewId, title);
    }

    /**
     * Takes no title view. Its listener captures the baseBarNavigation parameter directly rather
     * than the field, so a later setBaseBarNavigation call has no effect on what this bar does
     * when clicked.
     */
    public void initBar(AppCompatActivity activity, int toolbarId, Drawable drawable, final BaseBarNavigation baseBarNavigation) {
        initToolbar(activity, toolbarId);
        toolbarSetNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null baseBarNavigation here only fails when the icon is clicked, not during
                // setup.
                baseBarNavigation.navigationToDo();
            }
        });
    }

    public void initBar(AppCompatActivity activity, int toolbarId, int titleViewId, int subheadViewId, String title, String subhead) {
        // Runs in the order toolbar, title, subtitle, and each step looks its view up by id in the
        // same activity.
        initToolbar(activity, toolbarId);
        initTitleView(activity, titleViewId, title);
        initsubheadView(activity, subheadViewId, subhead);
    }

    public void initBar(AppCompatActivity activity, int toolbarId, int titleViewId, String title, Drawable drawable) {
        initBar(activity, toolbarId, titleViewId, title);
        // The icon is applied after setSupportActionBar has run inside the delegated call, to the
        // same toolbar.
        toolbarSetNavigationIcon(drawable);
    }

    public void initBar(AppCompatActivity activity, int toolbarId, int titleViewId, String title, int navigationDrawable) {
        initBar(activity, toolbarId, titleViewId, title);
        // Same as the Drawable overload, but the icon is given as a drawable resource id.
        toolbarSetNavigationIcon(navigationDrawable);
    }

    public void initBar(AppCompatActivity acticity, int toolbarId, int titleViewId, String title, Drawable navigationDrawable, BaseBarNavigation baseBarNavigation) {
        initBar(acticity, toolbarId, titleViewId, title);
        toolbarSetNavigationIcon(navigationDrawable);
        // Stores the callback in the field before the listener is attached. The listener then
        // reads this field on each click.
        setBaseBarNavigation(baseBarNavigation);
        toolbarSetNavigation();
    }

    public void initBar(AppCompatActivity acticity, int toolbarId, int titleViewId, String title, int navigationDrawable, BaseBarNavigation baseBarNavigation) {
        initBar(acticity, toolbarId, titleViewId, title);
        toolbarSetNavigationIcon(navigationDrawable);
        setBaseBarNavigation(baseBarNavigation);
        toolbarSetNavigation();
    }

    public void initBar(AppCompatActivity acticity, int toolbarId, int titleViewId, int subheadViewId, String title, String subhead, Drawable navigationDrawable) {
        initBar(acticity, toolbarId, titleViewId, subheadViewId, title, subhead);
        toolbarSetNavigationIcon(navigationDrawable);
    }

    public void initBar(AppCompatActivity acticity, int toolbarId, int titleViewId, int subheadViewId, String title, String subhead, int navigationDrawable) {
        initBar(acticity, toolbarId, titleViewId, subheadViewId, title, subhead);
        toolbarSetNavigationIcon(navigationDrawable);
    }

    public void initBar(AppCompatActivity acticity, int toolbarId, int titleViewId, int subheadViewId, String title, String subhead, Drawable navigationDrawable, BaseBarNavigation baseBarNavigation) {
        initBar(acticity, toolbarId, titleViewId, subheadViewId, title, subhead);
        toolbarSetNavigationIcon(navigationDrawable);
        setBaseBarNavigation(baseBarNavigation);
        toolbarSetNavigation();
    }

    public void initBar(AppCompatActivity acticity, int toolbarId, int titleViewId, int subheadViewId, String title, String subhead, int navigationDrawable, BaseBarNavigation baseBarNavigation) {
        initBar(acticity, toolbarId, titleViewId, subheadViewId, title, subhead);
        toolbarSetNavigationIcon(navigationDrawable);
        setBaseBarNavigation(baseBarNavigation);
        toolbarSetNavigation();
    }

    /**
     * 初始化Toolbar
     *
     * @param activity
     * @param toolbarId toolbar的id
     * @throws NullPointerException 没有toolbar多要抛异常
     */
    public void initToolbar(AppCompatActivity activity, int toolbarId) throws NullPointerException {
        // findViewById returns null when the layout has no view with this id, so the calls below
        // depend on the id being present.
        toolbar = activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);
        // Blanks the action bar's own title so that only the custom titleView text appears on the
        // bar.
        activity.getSupportActionBar().setTitle("");
    }

    /**
     * 初始化标题
     *
     * @param activity
     * @param titleViewId toolbar的标题id
     * @param title       toolbar的标题
     * @throws NullPointerException
     */
    public void initTitleView(AppCompatActivity activity, int titleViewId, String title) throws NullPointerException {
        titleView = activity.findViewById(titleViewId);
        // A null title is shown as empty text. A missing titleViewId leaves titleView null, and
        // setText then throws NullPointerException.
        titleView.setText(title == null ? "" : title);
    }

    /**
     * 初始化副标题
     *
     * @param activity      acticity
     * @param subheadViewId toolbar的副标题id
     * @param subhead       toolbar的副标题
     * @throws NullPointerException
     */
    public void initsubheadView(AppCompatActivity activity, int subheadViewId, String subhead) throws NullPointerException {
        subheadView = activity.findViewById(subheadViewId);
        // Same rule as the title: null is shown as empty text, and a missing view throws
        // NullPointerException.
        subheadView.setText(subhead == null ? "" : subhead);
    }

    /**
     * 获取副标题控件
     *
     * @return
     */
    public TextView getSubheadView() {
        return subheadView;
    }

    /**
     * 获取标题控件
     *
     * @return
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 获取导航Toolbar
     *
     * @return
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Takes a drawable resource id, while the overload below takes a Drawable object. Both need
     * toolbar to be non-null.
     */
    public void toolbarSetNavigationIcon(int id) {
        toolbar.setNavigationIcon(id);
    }

    public void toolbarSetNavigationIcon(Drawable drawable) {
        toolbar.setNavigationIcon(drawable);
    }

    public void toolbarSetNavigation() {
        Log.i("ypz", String.valueOf(toolbar == null));
        // The click handler reads baseBarNavigation when the click happens, so the callback may be
        // set after this call but must be non-null by the first click.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBarNavigation.navigationToDo();
            }
        });
    }
}
