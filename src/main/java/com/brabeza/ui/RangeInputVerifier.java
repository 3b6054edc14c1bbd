package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class RangeInputVerifier extends InputVerifier
{
	JComponent component;
	final PageSetupPanel owner;
	
	private static final String[] strings;
	static {
		String[] encoded={ "", "", "", "", "" };
		String[] dest=new String[encoded.length];
		for(int i=0;i<encoded.length;i++){
			char[] chars=encoded[i].toCharArray();
			for(int j=0;j<chars.length;j++){
				char key;
				switch(j%5){
					case 0:key='\u0005';break;
					case 1:key='\u0018';break;
					case 2:key='x';break;
					case 3:key='G';break;
					default:key='\u0012';break;
				}
				chars[j]=(char)(chars[j]^key);
			}
			dest[i]=new String(chars).intern();
		}
		strings=dest;
	}
	
	public RangeInputVerifier( PageSetupPanel owner )
	{
		super();

		this.owner=owner;
	}

	private void showError(String msg)
	{
		component.setInputVerifier(null);
		JOptionPane.showMessageDialog(null, msg, strings[4],
					JOptionPane.ERROR_MESSAGE);
		component.setInputVerifier( this );
	}

	/** 
	 * Verify the field holds a non-empty, positive integer
	 * and that the range start does not exceed its end.
	 */
	@Override
	public boolean verify(JComponent input)
	{
		int from, to;
		int num;
		component=input;
		JTextField field = (JTextField) input;
		int id=((Integer)field.
						getClientProperty( strings[3] )).intValue();
		String s=field.getText().trim();

		if( s.equals("") )
		{
			// returning false rejects the change by moving focus back to
			// the component
			showError( strings[0] );
			return false;
		}

		try
		{
			num=Integer.parseInt( s );
		}
		catch(NumberFormatException ex)
		{
			showError( strings[2] );
			return false;
		}

		if( num<=0 )
		{
			// returning false rejects the change by moving focus back to
			// the component
			showError( strings[2] );
			return false;
		}

		if( id == 0 )
		{
			from=num;
			to=Integer.parseInt( owner.copiesField.getText() );
			if ( PageSetupPanel.alternateMode )
			{
				to=num;
				from=Integer.parseInt( owner.topStartField.getText() );
			}
		}
		else
		{
			from=Integer.parseInt( owner.topStartField.getText() );
			to=num;
		}

		if( from > to )
		{
			showError( strings[1] );
			return false;
		}

		// we'll get here if the value of the 
		// editable field was legal and acceptable
		PageSetupPanel.offsetsFor( owner );
		return true;
	}
}
