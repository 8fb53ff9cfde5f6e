/*
 * One callback, run when the toolbar's navigation icon is tapped.
 */
package appUtil;

/**
 * What the toolbar's navigation (back) icon does.
 */
public interface BaseBarNavigation {
    void navigationToDo();
}
