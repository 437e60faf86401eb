/*
 * Banner item that feeds BannerView. getImgUrl joins a fixed upload-folder address with the image
 * file name. onClick turns the action code and ext parameter into an action through ActionTools
 * and runs it at once.
 */
package cn.seldetix.app.bean;

import cn.seldetix.app.extra.ActionTools;
import cn.seldetix.app.view.BannerView;

/**
 * Banner数据模型类
 *
 */
public class BannerBean extends BaseBean implements BannerView.BannerItem {

    private static final long serialVersionUID = 290472698488021435L;
    /**
     * 图片地址
     */
    public String image;
    /**
     * 点击跳转的动作
     */
    public int action;
    /**
     * 跳转参数
     */
    public String ext;


    @Override
    public String getImgUrl() {
        // image is appended as is, so it must be a path relative to the focus upload folder.
        return "http://image.example/Uploads/focus/" + image;
    }

    @Override
    public void onClick() {
        ActionTools.toAction(action, ext).doAction();
    }

}
