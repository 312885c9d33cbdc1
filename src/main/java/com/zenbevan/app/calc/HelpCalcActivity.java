/*
 * Shows a dialog asking for the calculator mode, standard or scientific, and sets the matching
 * help layout as this activity's content once an item is picked; until then the activity has no
 * layout of its own.
 */
package com.zenbevan.app.calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

public class HelpCalcActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before any setContentView call, which here happens only later, inside the
		// dialog's click handler.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Creamos el cuadro de selección de tipo de modo de calculadora (básico/científico)
		final CharSequence[] items = {getResources().getString(R.string.standard), getResources().getString(R.string.scientific)};
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.action_calctype);
	    builder.setItems(items, new DialogInterface.OnClickListener() 
	    {
	        @Override
	        public void onClick(DialogInterface dialog, int item) 
	        {
	        	// Según seleccionemos uno u otro asignamos la vista activa de aprendizaje
	            switch (item) 
	            {
	                // Item indexes follow the items array order, so 0 is the standard label and 1
	                // the scientific one.
	                case 0:
	                	setContentView(R.layout.activity_calc_help);		
	                	break;
	                
	                case 1: 
	                	setContentView(R.layout.activity_calcsci_help);			 
	                	break;
	            } 
	        }
	    });
	    final AlertDialog calcTypeDialog = builder.create();
	    calcTypeDialog.show();
	}   
}
