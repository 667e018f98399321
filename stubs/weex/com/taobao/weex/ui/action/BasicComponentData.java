// Stand-in for the Weex / uni-app runtime's BasicComponentData: the component's data from the page.
package com.taobao.weex.ui.action;

/**
 * Carries no fields, unlike Weex's.
 */
public class BasicComponentData {
}
