package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * @Description 获取资源ID
 */
public final class ResourcesUtil {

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
	 * @param paramString1 资源类型
	 * @param paramString2 资源名字
	 * @return resource ID
	 */
	public static int getIdByName(Context paramContext, String paramString1, String paramString2) {
		String str = paramContext.getPackageName();
		Class[] arrayOfClass;
		Class localClass = null;
		int i;
		i = 0;
		try {
			arrayOfClass = Class.forName(str + ".R").getClasses();
			for (Class localClass1 : arrayOfClass) {
				if (localClass1.getName().split("\\$")[1].equals(paramString1)) {
					localClass = localClass1;
					break;
				}
			}
			if (localClass != null) {
				i = localClass.getField(paramString2).getInt(localClass);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return i;
	}

	public static int getLayoutId(Context context, String id) {
		return getResourcesIdByName(context, LAYOUT, id);
	}

	public static int getRaw(Context context, String id) {
		return getResourcesIdByName(context, RAW, id);
	}

	public static int[] getResourceIDsByName(Context context, String paramString1, String paramString2) {
		String str = context.getPackageName();
		Class[] arrayOfClass;
		int i = 0;
		try {
			Class localClass = null;
			arrayOfClass = Class.forName(str + ".R").getClasses();
			for (i=0; i<arrayOfClass.length; i++) {
				String[] arrayOfString = arrayOfClass[i].getName().split("\\$");
				if (arrayOfString.length >= 2 && arrayOfString[1].equals(paramString1)) {
					localClass = (Class)arrayOfClass[i];
					break;
				}
			}
			if (localClass != null) {
				return (int [])localClass.getField(paramString2).get(paramString2);
			}

		} catch (Exception localException) {
			LogUtils.e(paramString2 + "资源文件读取不到！" + localException);
		}
		return null;
	}

	public static int getResourcesIdByName(Context context, String packageName, String name) {
		Resources resources = context.getResources();
		String packName = context.getPackageName();
		int id = resources.getIdentifier(name, packageName, packName);
		if (id==0) {
			LogUtils.e(name+"资源文件读取不到！");
		}
		return id;
	}
	//读取string.xml 下的内容
	public static String getStringFormResouse(Context context, String key) {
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
