/*
 * Decides whether an object, usually an inner-class callback, belongs to a BaseActivity or
 * BaseFragment that is already destroyed. isEnclosingUIComponentDestroyed hands the object to
 * findEnclosingUIComponent, which tests each object with isUiComponent. When the test fails, it
 * moves outward to the enclosing instance that findOuterThis reads by reflection from a field
 * whose name contains this$. The walk stops at the first UI component, at a null, or after 20
 * steps. When no component is found, the result is "not destroyed".
 */
package com.tencent.qt.sns.network;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;

import java.lang.reflect.Field;

/**
 * 通过反射查找对象所属的外层UI组件(Activity及Fragment)，并检查其是否已销毁
 */
public class SafeCallbackHelper {
	/**
	 * 检查所属的外层是否是UI组件(Activity及Fragment)
	 * @param obj obj对象
	 * @return Boolean
     */
	private static boolean isUiComponent(Object obj) {
		return obj instanceof BaseFragment
				|| obj instanceof BaseActivity;
	}

	/**
	 * 查找语句所属的外层UI组件
	 * @param obj obj对象
	 * @return Object
     */
	private static Object findEnclosingUIComponent(Object obj, boolean debug) {
		Object inspectObj = obj;
		// 限定最多检查的嵌套层次避免出现死循环
		for (int i=0; i<20 && inspectObj != null; i++) {
			boolean isUIComponent = isUiComponent(inspectObj);

			if (debug) {
				TLog.i("CFSafeCallbackHelper",
						String.format(
								"[findEnclosingUIComponent] [%s] inspectObj=%s is %s ui-component",
								i, inspectObj, isUIComponent ? "" : "NOT"));
			}

			if (isUIComponent) {
				return inspectObj;
			}

			inspectObj = findOuterThis(inspectObj, debug);
		}
		return null;
	}

	/**
	 * 通过反射获取内部类持有的外部类实例
	 * @param obj obj对象
	 * @return 外部类实例，找不到时为null
     */
	private static Object findOuterThis(Object obj, boolean debug) {
		Object result = null;
		try {
			if (obj != null) {
				Class clazz = obj.getClass();
				if (clazz != null) {
					// getDeclaredFields lists only fields declared by the runtime class itself, so
					// an outer reference held by a superclass is not found.
					Field[] fields = clazz.getDeclaredFields();
					if (fields != null) {
						for (Field field : fields) {
							if (debug) {
								if (field != null) {
									TLog.i("CFSafeCallbackHelper", String.format(
											"[findOuterThis] obj=%s, fieldName=%s, result=%s",
											obj, field.getName(), field.getName().contains("this$") ? "MATCH" : "mismatch"));
								}
							}

							// Only the first field whose name contains this$ is used. That
							// instance becomes the next object to inspect.
							if (field != null && field.getName() != null && field.getName().contains("this$")) {
								// The field is made accessible first because field.get would
								// otherwise throw on a non-public field.
								field.setAccessible(true);
								result = field.get(obj);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any reflection failure is only printed, and result stays null, so the outward walk
			// ends as if there were no outer instance.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 检查语句所在的UI组件是否已销毁
	 * @param obj obj对象
	 * @return 是否已销毁
     */
	public static boolean isEnclosingUIComponentDestroyed(final Object obj) {
		return isEnclosingUIComponentDestroyed(obj, false);
	}

	/**
	 * 检查语句所在的UI组件是否已销毁
	 * @param obj obj对象
	 * @return 是否已销毁
	 */
	public static boolean isEnclosingUIComponentDestroyed(final Object obj, boolean debug) {
		long t1 = System.currentTimeMillis();
		Object uiComponent = findEnclosingUIComponent(obj, debug);
		TLog.d("CFSafeCallbackHelper", String.format("[isEnclosingUIComponentDestroyed] findEnclosingUIComponent cost %s(ms)", (System.currentTimeMillis() - t1)));
		// A Fragment is checked with its own isDestroyed_ and an Activity with isDestroyed. A null
		// result or any other type returns false.
		if (uiComponent instanceof BaseFragment) {
			return ((BaseFragment) uiComponent).isDestroyed_();
		} else if (uiComponent instanceof BaseActivity) {
			return ((BaseActivity) uiComponent).isDestroyed();
		} else {
			return false;
		}
	}
}
