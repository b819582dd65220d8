package obbenex.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class FileRowAdapter extends ArrayAdapter<String>
{
    public FileRowAdapter(Context context, int textViewResourceId,
            List<String> item)
    {
        super(context, textViewResourceId, item);
    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        String   strFileOrFolder;
        int      icon = 0;
		View     row = convertView;

        if (row == null)
        {
            // Row not created yet, inflate it
            LayoutInflater   inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // File or folder components of all rows are the same
            row = inflater.inflate(R.layout.filerow, null);
        }

        // Get file or folder
        strFileOrFolder = getItem(position);

        // The parent entry is matched by name and keeps its text as is; it is never resolved as a
        // File.
        if (strFileOrFolder.equalsIgnoreCase(".."))
        {
        	icon = R.drawable.folderup;
        }
        else
        {
	        // Determine type (file or folder) and add slash to folders
	        File   file = new File(strFileOrFolder);
	        // Only the last path element is shown; folders get a trailing slash, which the icon
	        // test below relies on.
	        if (file.isDirectory())
	        {
	        	strFileOrFolder = file.getName() + "/";
	        }
	        else
	        {
	        	strFileOrFolder = file.getName();
	        }
	        
		       
	        // Determine icon
	        int      nLength = strFileOrFolder.length();
	        if ((nLength > 0) && (strFileOrFolder.endsWith("/")))
	        {
	            icon = R.drawable.folder; // Set folder
	        }
	        else 
	        if ((3 < nLength) && 
	        	(strFileOrFolder.substring(nLength-4, nLength).compareToIgnoreCase(".gpx") == 0))
	        {
	            icon = R.drawable.xflaggreen; // Set gpx file
	        }
	        else 
	        if ((3 < nLength) && 
		        (strFileOrFolder.substring(nLength-4, nLength).compareToIgnoreCase(".map") == 0))
		    {
	            icon = R.drawable.map; // Set map file
	        }
        }
        
        // Set icon
        ImageView    imgView = (ImageView) row.findViewById(R.id.icon);
        // Zero means no known type; INVISIBLE rather than GONE keeps the text aligned with rows
        // that have an icon.
        if (icon == 0)
        {
        	imgView.setVisibility(View.INVISIBLE);
        }
        else
        {
        	// A recycled row may have been hidden before, so visibility is reset every time.
        	imgView.setImageResource(icon);
	        imgView.setVisibility(View.VISIBLE);
        }
        
        // Set the file name in the row
        TextView   rowText = (TextView)row.findViewById(R.id.rowtext);
        rowText.setText(strFileOrFolder);

        return row;
	}
}
