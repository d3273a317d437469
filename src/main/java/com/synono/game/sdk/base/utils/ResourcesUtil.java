/*
 * Looks up Android resource IDs by type and name at run time instead of through compile-time R
 * constants. Most getters pass one of the type constants to getResourcesIdByName. That method asks
 * Resources.getIdentifier within the app's own package, and when nothing matches it logs and
 * returns 0. getIdByName and getResourceIDsByName instead reflect over the nested classes of the
 * package's R class. That reflective path is how the int[] styleable arrays, which have no single
 * identifier, are reached.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;

/**
 * @Description 获取资源ID
 */
public final class ResourcesUtil {

	/**
	 * Resource type names exactly as getIdentifier expects them and as they appear after the '$'
	 * in nested R class names.
	 */
	public static final String ANIM = "anim";
	public static final String ATTR = "attr";
	public static final String COLOR = "color";
	public static final String DIMEN = "dimen";
	public static final String DRAWABLE = "drawable";
	public static final String ID = "id";
	public static final String LAYOUT = "layout";
	public static final String RAW = "raw";
	public static final String STRING = "string";
	public static final String STYLE = "style";
	public static final String STYLEABLE = "styleable";

	public static int getAnimId(Context context, String id) {
		return getResourcesIdByName(context, ANIM, id);
	}

	public static int getAttrId(Context context, String id) {
		return getResourcesIdByName(context, ATTR, id);
	}

	public static int getColorId(Context context, String id) {
		return getResourcesIdByName(context, COLOR, id);
	}

	public static int getDimenId(Context context, String id) {
		return getResourcesIdByName(context, DIMEN, id);
	}

	public static int getDrawableId(Context context, String id) {
		return getResourcesIdByName(context, DRAWABLE, id);
	}

	/**
	 * 通过名字获取id
	 *
	 * @param type 资源类型
	 * @param name 资源名字
	 * @return resource ID
	 */
	public static int getIdByName(Context context, String type, String name) {
		Class typeClass = null;
		int id = 0;
		try {
			// Nested classes are named like <package>.R$string, so the part after '$' is matched
			// against type. The result stays 0 when no class or field matches or when any
			// reflection step throws.
			for (Class rClass : Class.forName(context.getPackageName() + ".R").getClasses()) {
				if (rClass.getName().split("\\$")[1].equals(type)) {
					typeClass = rClass;
					break;
				}
			}
			if (typeClass != null) {
				id = typeClass.getField(name).getInt(typeClass);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public static int getLayoutId(Context context, String id) {
		return getResourcesIdByName(context, LAYOUT, id);
	}

	public static int getRaw(Context context, String id) {
		return getResourcesIdByName(context, RAW, id);
	}

	public static int[] getResourceIDsByName(Context context, String type, String name) {
		try {
			Class typeClass = null;
			Class[] rClasses = Class.forName(context.getPackageName() + ".R").getClasses();
			for (int i=0; i<rClasses.length; i++) {
				String[] nameParts = rClasses[i].getName().split("\\$");
				if (nameParts.length >= 2 && nameParts[1].equals(type)) {
					typeClass = rClasses[i];
					break;
				}
			}
			if (typeClass != null) {
				// The field is static, so the object passed to get plays no part in the read. The
				// value is cast to int[], and on any failure the method logs and returns null.
				return (int [])typeClass.getField(name).get(name);
			}

		} catch (Exception e) {
			LogUtils.e(name + "资源文件读取不到！" + e);
		}
		return null;
	}

	public static int getResourcesIdByName(Context context, String type, String name) {
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (id==0) {
			LogUtils.e(name+"资源文件读取不到！");
		}
		return id;
	}
	//读取string.xml 下的内容
	public static String getStringFormResouse(Context context, String key) {
		// A name with no match yields id 0, which getString rejects with an exception, so the
		// string must exist.
		return context.getResources().getString(getResourcesIdByName(context, STRING, key));
	}

	public static int getStringId(Context context, String id) {
		return getResourcesIdByName(context, STRING, id);
	}

	public static int getStyleId(Context context, String id) {
		return getResourcesIdByName(context, STYLE, id);
	}

	public static int getStyleable(Context context, String id) {
		return getResourcesIdByName(context, STYLEABLE, id);
	}

	/**
	 * 获取styleable数组
	 */
	public static int[] getStyleableArray(Context context, String id) {
		return getResourceIDsByName(context, STYLEABLE, id);
	}

	/**
	 * 获取控件ID
	 */
	public static int getViewID(Context context, String id) {
		return getResourcesIdByName(context, ID, id);
	}
}
