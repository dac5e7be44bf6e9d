/*
 * Binds a list of attachment maps to list rows. Each row shows the attachment name and a status
 * marker. Entries whose "type" is "000" are pictures: they get a rounded thumbnail loaded from a
 * URL. Every other entry gets an icon chosen by its extension, and its marker shows whether a
 * matching local file is already present. Rows are reused through a holder stored as the view's
 * tag.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;

import java.util.List;
import java.util.Map;

public class AttachmentAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference, not copied, and may be null; getCount treats null as an empty list.
     */
    private List<Map<String,String>> items;

    public AttachmentAdapter(Context context,List<Map<String,String>> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachmentViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new AttachmentViewHolder();
            // Inflated with no parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attachment, null);
            viewHolder.fileTypeView = convertView.findViewById(R.id.item_attachment_file_type_iv);
            viewHolder.downloadStateView = convertView.findViewById(R.id.item_attachment_download_state_iv);
            viewHolder.fileNameView = convertView.findViewById(R.id.item_attachment_file_name_tv);
            // Caching the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AttachmentViewHolder) convertView.getTag();
        }
        Map<String,String> map = items.get(position);
        // Only the exact value "000" takes the picture branch; any other value falls to the file
        // branch.
        String showType = StrUtils.valueOf(map.get("type"));
        viewHolder.fileNameView.setText(getMapValue(map,"name"));
        if ("000".equals(showType)) {//图片
            ImageLoader.loadRoundedImage(context, AttachmentUtils.getAttachmentUrl(map), R.mipmap.default_no_picture, viewHolder.fileTypeView, 5);
            // Picture rows always get the same marker as a downloaded file, with no local file
            // check.
            viewHolder.downloadStateView.setImageDrawable(ResourceUtils.getDrawable(context, R.mipmap.a00_04_xyd));
        }else {     //文件
            int rid = ResourceUtils.getFileTypeIcon(getMapValue(map,"extension"));
            // Set as image source, so it replaces any thumbnail left by a recycled image row.
            viewHolder.fileTypeView.setImageResource(rid);

            String code = FileCodeUtils.getFileCode(getMapValue(map,"code"));
            // For example, name "report" and extension "pdf" give the code's directory path
            // followed by "report.pdf". A missing key contributes the text "null" through string
            // concatenation.
            String path = FileUtils.getDirPath(code) + getMapValue(map,"name") + "." + getMapValue(map,"extension");
            // Both branches set the marker, so a recycled row never keeps the marker from its
            // previous entry.
            if (FileUtils.exists(path)) {
                viewHolder.downloadStateView.setImageDrawable(ResourceUtils.getDrawable(context, R.mipmap.a00_04_xyd));
            } else {
                viewHolder.downloadStateView.setImageDrawable(ResourceUtils.getDrawable(context, R.mipmap.a03_xiaz));
            }

        }
        return convertView;
    }

    class AttachmentViewHolder{
        private ImageView fileTypeView;
        private ImageView downloadStateView;
        private TextView fileNameView;
    }

    /**
     * Returns "" only when the map is null or empty. A non-empty map that lacks the key yields
     * null.
     */
    private String getMapValue(Map<String,String> map,String key){
        if(null != map && !map.isEmpty()){
            return map.get(key);
        }
        return "";
    }
}
