/*
 * Database-backed record for one game, holding display and configuration strings plus flags.
 * Besides the storage hooks, it classifies a game by its numeric id: ids strictly between 10000
 * and 19999 count as PC, and ids strictly between 20000 and 29999 count as mobile. initGameType
 * stores a category in f_gameType, and the gather flag takes priority there. getRealGameType
 * returns the platform from the id alone and stores nothing.
 */
package com.tencent.gamehelper.model;

public class GameItem extends DBItem {
    
    public static final int PC_GAMETYPE = 0;//PC游戏
    public static final int MOBILE_GAMETYPE = 1;//移动游戏
    public static final int GATHER_GAMETYPE = 2;//聚合游戏
    public static final int UNKNOW_GAMETYPE = -1;//未知游戏
    /**
     * The id and gather fields do not set this on their own. Call initGameType after those are
     * filled, otherwise it stays 0, which is the PC value.
     */
    public int f_gameType;//游戏类别。0：端游；1：手游；2：聚合游戏
    
    
    public static DBInfo dbInfo = initAutoDBInfo(GameItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);
    
    @DBFieldAnnotation(defValue = "",primaryKey=1)
    public long f_Id = -1;
    public int f_gameId;// 游戏Id
    public String f_gameName;// 游戏名称
    public String f_gameLogo;// 游戏logo  小图
    public String f_bigGameLogo;// 大图游戏logo
    public String f_shortDesc;// 简短描述
    public String f_menuConfig;// 游戏首页按钮配置
    @Deprecated
    public String f_contactOrder;//联系人排序
    public String f_friendMenuConfig;//好友首页的顶部按钮配置
    public String f_gameConfig;//游戏中心配置
    public String f_chatText;//回复模板
    public boolean f_chat;//是否聊天0:不需要显示,1:必须显示
    public boolean f_menu;//是否菜单0:不需要显示,1:必须显示
    public boolean f_role;//是否角色0:不需要显示,1:必须显示
    public String f_parentContactOrder;//父亲联系人排序
    public boolean f_isSelected = false; //是否已添加
    public String f_slideConfig;//界面配置参数
    public String f_param;
    public int f_order;//排序
    public String f_background;//背景图
    public int f_isGather;// 1：是聚合游戏；0：不是聚合游戏
    public String f_gatherGameIds;// 聚合的游戏id
    public String f_urlParam;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }
    
    @Override
    public void setRowId(long rowId) {
        this.f_Id = rowId;
    }
    
    @Override
    public long getRowId() {
        return f_Id;
    }
    
    @Override
    public String[] getWhereArgs() {
        // Holds a field name, f_gameId, not its value.
        String[] whereArgs = new String[1];
        whereArgs[0] = "f_gameId";
        return whereArgs;
    }

    public void initGameType(){
        // 聚合游戏
        if(f_isGather == 1){
            f_gameType = GATHER_GAMETYPE;
            return;
        }

        // 普通游戏
        if(isPcGame(f_gameId)){
            f_gameType = PC_GAMETYPE;
            return;
        }
        if(isMobileGame(f_gameId)){
            f_gameType = MOBILE_GAMETYPE;
            return;
        }

        // An id on a range bound, such as 10000 or 19999, matches neither check and ends here as
        // -1.
        f_gameType = UNKNOW_GAMETYPE;
    }

    public int getRealGameType(){
        int realGameType = UNKNOW_GAMETYPE;

        // 聚合游戏，判断其平台
        if(f_isGather == 1){
            if(isPcGame(f_gameId)){
                realGameType = PC_GAMETYPE;
            }
            if(isMobileGame(f_gameId)){
                realGameType = MOBILE_GAMETYPE;
            }

            return realGameType;
        }

        // 普通游戏，判断其平台
        if(isPcGame(f_gameId)){
            realGameType = PC_GAMETYPE;
        }
        if(isMobileGame(f_gameId)){
            realGameType = MOBILE_GAMETYPE;
        }

        return realGameType;
    }

    private boolean isPcGame(int gameId) {
        return gameId > 10000 && gameId < 19999;
    }

    private boolean isMobileGame(int gameId){
        return gameId > 20000 && gameId < 29999;
    }
}
