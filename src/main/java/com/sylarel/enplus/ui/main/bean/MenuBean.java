package com.sylarel.enplus.ui.main.bean;

/**
 * A system menu item (loadMenus): its code (see MainMenuJumper), name, icon and whether it is one
 * of the user's common menus ("000").
 */
public class MenuBean implements Cloneable {

    private String id;
    private String code;
    private String name;
    private String icon;
    private String isCommon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The drawable name of the icon: the server's icon name, else one made from the code
     * (for example "menu_012").
     */
    public String getIconStr() {
        if (icon != null && icon.length() > 0) {
            return icon;
        }
        return "menu_" + code;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public boolean isCommonMenu() {
        return "000".equals(isCommon);
    }

    /**
     * Makes a common menu uncommon and the other way round.
     */
    public void switchCommonMenu() {
        isCommon = isCommonMenu() ? "001" : "000";
    }

    @Override
    public MenuBean clone() {
        try {
            return (MenuBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
