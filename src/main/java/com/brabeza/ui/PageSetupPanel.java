package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PageSetupPanel extends JPanel {
	PrintOptions settings = null;
	MediaSizeCombo paperSizeCombo = null;
	JCheckBox collateBox;
	JRadioButton landscapeButton, portraitButton;
	JRadioButton percentButton, fitButton, automaticOffsetButton, customOffsetButton;
	JCheckBox printInBlackBox, rotateBox;
	JComboBox paperSourceCombo, scaleUnitCombo;
	JTextField topStartField, copiesField, rangeField, leftMarginField, rightMarginField, topMarginField, bottomMarginField, scaleField;
	JLabel summaryLabel;
	JSlider scaleSlider;
	
	private PrintService printers[] = null;
	PrintService selectedPrinter = null;
	
	PageSettings pageConfig = null;
	
	// margins in inches subtracted from a newly selected paper size
	private float topMargin = (float)1.0;  
	private float bottomMargin = (float)1.0;
	private float leftMargin = (float)1.0;
	private float rightMargin = (float)1.0;

	public static boolean alternateMode;

	private static HashMap<String, MediaEntry> sizesByName;
	private static HashMap<String, MediaEntry> sizesByAlias;
	private static HashMap<String, Media> mediaByName;
	
	private static final String[] STRINGS;
	
	// encoded UI texts, decoded once when the class is loaded
	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", ""
		};
		STRINGS = new String[encoded.length];
		for( int idx = 0; idx < encoded.length; idx++ )	{
			char[] chars = encoded[idx].toCharArray();
			for( int pos = 0; pos < chars.length; pos++ )	{
				int mask;
				switch( pos % 5 )	{
					case 0:
						mask = 90;
						break;
					case 1:
						mask = 63;
						break;
					case 2:
						mask = 70;
						break;
					case 3:
						mask = 110;
						break;
					default:
						mask = 99;
						break;
				}
				chars[pos] = (char)(chars[pos] ^ mask);
			}
			STRINGS[idx] = new String(chars).intern();
		}
	}
	
	
	private void applyMargins()	{
		String leftText = leftMarginField.getText();
		String rightText = rightMarginField.getText();
		String topText = topMarginField.getText();
		String bottomText = bottomMarginField.getText();
		
		double left = Double.parseDouble(leftText.replace(",", ".")) * 72.0;	// the locale may use a comma, as the verifier allows
		double right = Double.parseDouble(rightText.replace(",", ".")) * 72.0;
		double top = Double.parseDouble(topText.replace(",", ".")) * 72.0;
		double bottom = Double.parseDouble(bottomText.replace(",", ".")) * 72.0;
		
		double pW = pageConfig.getPageWidth();
		double pH = pageConfig.getPageHeight();
		
		pageConfig.setImageableX(left);
		pageConfig.setImageableY(top);
		pageConfig.setImageableWidth(pW-left-right);
		pageConfig.setImageableHeight(pH-top-bottom);
		
		AppContext.printView.refresh();
		
	}
	
	private void applyScale()	{
		int pct = scaleSlider.getValue();
		if( pct == 0 ) pct = 1;

		percentButton.setSelected(true);
		
		pageConfig.setScaleMode(LocaleStrings.getLocalized(STRINGS[6]));
		pageConfig.setSheetPercent(pct);
		AppContext.printView.refresh();
	}
	
	private void applyPrintRange()	{
		int c = Integer.parseInt(rangeField.getText());
		pageConfig.setPrintRange(c);
	}
	
	private void applyOffsets()	{
		int o = Integer.parseInt(topStartField.getText());
		int c = Integer.parseInt(copiesField.getText());
		pageConfig.setStartOffset(o);
		pageConfig.setCopies(c);
		AppContext.printView.refresh();
	}
	
	static void offsetsFor(PageSetupPanel panel)	{
		panel.applyOffsets();
	}
	
	static void zoomFor(PageSetupPanel panel)	{
		panel.applyZoom();
	}
	
	private void applyZoom()	{
		fitButton.setSelected(true);
		boolean tapemm = false;
		try	{
			int percent;
			percent = scaleUnitCombo.getSelectedIndex();
			if( percent == 1 ) tapemm = true;
			
			percent = Integer.parseInt(scaleField.getText());
			if( tapemm )	{
				pageConfig.setScaleMode(STRINGS[11]);
				pageConfig.setTapeWidthPercent(percent);
				if( alternateMode )	{
					pageConfig.setScaleMode(STRINGS[44]);
					pageConfig.setSheetWidthPercent(percent);
				}
			} else	{
				pageConfig.setScaleMode(STRINGS[44]);
				pageConfig.setSheetWidthPercent(percent);
			}

		}
		catch(NumberFormatException ex)	{
			JOptionPane.showMessageDialog(null, STRINGS[45], STRINGS[46], JOptionPane.ERROR_MESSAGE );
			return;
		}
		AppContext.printView.refresh();
	}
	
	/**
	 * When user selects Automatic the start offset and copies are reset to 0;
	 * otherwise the values typed in the fields are applied
	 * @param e action fired by one of the offset mode buttons
	 */
	private void onOffsetModeChanged(ActionEvent e)	{

		// the hidden button texts are blank, so the buttons are told apart by the control
		if( e.getSource() == automaticOffsetButton )	{
			pageConfig.setStartOffset(0);
			pageConfig.setCopies(0);
			if( !alternateMode ) return;
		}

		int o = Integer.parseInt(topStartField.getText());
		int c = Integer.parseInt(copiesField.getText());
		pageConfig.setStartOffset(o);
		pageConfig.setCopies(c);
	}
	
	private void onOrientationChanged(ActionEvent e)	{
		int current = pageConfig.getOrientation();
		int newOrientation = 0;
		
		if( e.getSource() == landscapeButton )	{ // the hidden button texts are blank, so the buttons are told apart by the control
			newOrientation = 1;
			
			if( alternateMode ) newOrientation = 0;
		}
		
		if( newOrientation != current )	{
			pageConfig.setOrientation(newOrientation);
			AppContext.printView.refresh();
		}

	}
	
	public void refreshSummary() {
		int sel = pageConfig.getOrientation();
		if( sel == 1 ) landscapeButton.setSelected(true);
		if( sel == 0 ) portraitButton.setSelected(true);
		
		int copies = settings.getCopies();
		String s = copies == 1 ? "" : "";
		String out = "" + copies + " " + STRINGS[37] + s + STRINGS[30] + settings.getPageCount() + STRINGS[21] + settings.getSheetCount() + STRINGS[18];
		summaryLabel.setText(out);
		
		copiesField.setText("" + copies);
	}
	
	private void selectPrinter(int sel)	{
		if( printers.length > 0 ) 	{
			selectedPrinter = printers[sel];
			settings.setPrintService(selectedPrinter);
			loadMediaSizes(sel);
		}
	}
	
	/**
	 * Populate the media size control with all the sizes taken
	 * from the currently selected PrintService
	 */
	private void loadMediaSizes(int sel)	{
		boolean z = alternateMode;
		
		int tk=0;
		String s = "", name, key;
		MediaSizeName nominalSizeName;
		int mediaID;
		
		// Use measurements read from Page Settings to find matching MediaSizeName
		nominalSizeName = MediaSize.findMedia( (float)(pageConfig.getPageWidth()/72.0), (float)(pageConfig.getPageHeight()/72.0), MediaSize.INCH);
		
		// acquire list of sizes supported by the desired printer
		Class category = Media.class;
		boolean bSelected = false;
		
		Media medias[] = (Media[]) printers[sel].getSupportedAttributeValues(category,null,null);
		if( medias == null ) medias = new Media[0];	// a printer may report no sizes: the letter size below is taken
		
		paperSizeCombo.removeAllItems(); 	// discard existing list (if re-called after a re-probe)
		mediaByName.clear();
		
		for( Media m : medias ) {  
			mediaID = m.getValue();
			tk = m instanceof MediaSizeName ? 0 : -1; // the hidden class name is blank: the library's size class is tested
			if( z ) break;
			
			if( tk >= 0 ) {
				name = m.toString();
				key = displayName(name);
				paperSizeCombo.addItem(key);
				mediaByName.put(name, m);
				
				// remember the size matching the current page size; it is selected below
				if( !bSelected && nominalSizeName != null && mediaID == nominalSizeName.getValue() )	{
					bSelected = true;
					s = key;
				}
			}
		}
		
		// If the matching was successful make that media size the default else
		// fall back to the letter size
		if( !z ) tk = s.length();
		if( tk > 0 ) {
			paperSizeCombo.setSelectedItem(s);
			selectMediaSize(s);
			if( !z ) return;
		}
		paperSizeCombo.setSelectedItem(STRINGS[1]);
		selectMediaSize(STRINGS[3]);
	}
	
	/**
	 * Select the given media size and push its dimensions to the current PageSettings,
	 * then refresh the print view if there is one
	 * @param key name of paper size to select
	 */
	private void selectMediaSize(String key)	{
		MediaSizeName msn = null;
		MediaEntry me = null;
		if( sizesByAlias.containsKey(key) )	{
			me = sizesByAlias.get(key);
		}
		
		if( me != null )	{
			msn = me.getSizeName();
			if( alternateMode )	{
				msn = (MediaSizeName) mediaByName.get(key);
			}
		} else	{
			msn = (MediaSizeName) mediaByName.get(key);
		}

		
		MediaSize ms = MediaSize.getMediaSizeForName(msn);
		float wIn, hIn;
		try	{	// ok to fail here, we have valid defaults already to use
			float [] dim = ms.getSize(MediaSize.INCH);
			
			wIn = (dim[0]);
			hIn = (dim[1]);
		} catch( Exception ex) {
			// fall back to default page size
			wIn = 8.5f;
			hIn = 11.0f;
		}
		// now save details about selected page size to settings in pts
		pageConfig.setPageWidth(wIn * 72.0);
		pageConfig.setPageHeight(hIn * 72.0);
		
		pageConfig.setImageableHeight( (hIn - topMargin - bottomMargin)*72.0);
		pageConfig.setImageableWidth( (wIn - leftMargin - rightMargin)*72.0);
		
		if( AppContext.printView != null )	{
			AppContext.printView.refresh();
		}
	}
   
   /**
    * Build the panel when created
    * 
    * @param 	obj		Settings object linked to Page Setup control
    */

   public PageSetupPanel(PrintOptions obj)	{
	  super();
	  boolean z = alternateMode;
      settings = obj;
      int sel;
      initMediaTables();
      
      pageConfig = AppContext.getSettings();

      Box h, h2, h3, h4, h6, h7, h8, h9, h10, h11, h12, h13;
      Box vLeft;
      
      JPanel pnlLeft, pnlRight;
      
      vLeft = Box.createVerticalBox();
      
      pnlLeft = new JPanel();
      pnlLeft.setBorder(BorderFactory.createTitledBorder(STRINGS[4]));
      pnlRight = new JPanel();
      pnlRight.setBorder(BorderFactory.createTitledBorder(STRINGS[24]));
      
      // Set up the selection of printers available to the operating system
      h = Box.createHorizontalBox();
      h.add(new JLabel( STRINGS[25], JLabel.LEFT) );
      h.add(Box.createHorizontalStrut(4));
      printers = PrintServiceLookup.lookupPrintServices(null,null);  // unfiltered list
      String printerNames[] = new String[printers.length];
      sel = 0;
      
      PrintService selected = PrintServiceLookup.lookupDefaultPrintService();
      {	// the names are filled with or without a default printer
    	  String prefer = selected == null ? "" : selected.getName();
	      for( int i=0; i < printers.length; i++ ) {
	    	  printerNames[i] = printers[i].getName();
	    	  if( printerNames[i].compareTo(prefer) == 0 )	{
	    		  sel = i;	// if no default printer, use first in list
	    	  }
	    	  if( z )	{
	    		  AppContext.printerToggle = !AppContext.printerToggle;
	    		  break;
	    	  }
	      }
      }

      PrinterCombo printerCombo = new PrinterCombo(printerNames);
      if( selected != null )
    	  printerCombo.setSelectedIndex(sel);
      printerCombo.addItemListener(new PrinterChangeListener());
      h.add( printerCombo );
      h.add(Box.createHorizontalGlue());
      vLeft.add(h);
      vLeft.add(Box.createVerticalStrut(4));
      
      // now a row containing the start offset mode and copies controls
      h = Box.createHorizontalBox();
      h.add(new JLabel(STRINGS[29], JLabel.LEFT));
      h.add(Box.createHorizontalStrut(4));
      
      ButtonGroup offsetModeGroup = new ButtonGroup();	//manual vs auto button group
      automaticOffsetButton = new JRadioButton(STRINGS[39]);
      automaticOffsetButton.setSelected(true);
      customOffsetButton = new JRadioButton(STRINGS[35]);
      OffsetModeListener offsetModeListener = new OffsetModeListener();
      automaticOffsetButton.addActionListener(offsetModeListener);
      customOffsetButton.addActionListener(offsetModeListener);
      
      topStartField = new JTextField( 2 );	// offset point field
      topStartField.setText("" + Math.max(1, pageConfig.getStartOffset()));	// starts with a number the verifier takes, as the copies field does
      topStartField.putClientProperty( STRINGS[31], 0 );
      
      copiesField = new JTextField( 4 );
      copiesField.setText("" + settings.getCopies());
      copiesField.putClientProperty( STRINGS[31], 1);
      
      // populate the row
      JLabel copiesLabel = new JLabel( STRINGS[33], JLabel.LEFT );
      
      offsetModeGroup.add(automaticOffsetButton);
      offsetModeGroup.add(customOffsetButton);
      h.add(automaticOffsetButton);
      h.add(Box.createHorizontalStrut(4));
      h.add(customOffsetButton);
      h.add(Box.createHorizontalStrut(4));
      h.add(topStartField);
      h.add(Box.createHorizontalStrut(4));
      h.add(copiesLabel);
      h.add(Box.createHorizontalStrut(4));
      h.add( copiesField );
      h.add(Box.createHorizontalGlue());
      vLeft.add(h);
      vLeft.add(Box.createVerticalStrut(4));
      
      RangeInputVerifier riv = new RangeInputVerifier(this);
      topStartField.setInputVerifier(riv);
      copiesField.setInputVerifier(riv);
      
      // and the fourth row
      h = Box.createHorizontalBox();
      h.add(new JLabel( STRINGS[13], JLabel.LEFT ) );
      h.add(Box.createHorizontalStrut(4));
      
      rangeField = new JTextField( 2 );
      rangeField.setText("" + pageConfig.getPrintRange());	// starts with a number the verifier takes
      rangeField.setInputVerifier( new PrintRangeVerifier() );
      h.add( rangeField );
      h.add(Box.createHorizontalStrut(4));
      collateBox = new JCheckBox( STRINGS[36], false );
      CollateListener cl = new CollateListener();
      collateBox.addActionListener(cl);
      h.add( collateBox );
      vLeft.add(h);
      vLeft.add(Box.createVerticalGlue());
      
      // place the first internal panel in the left panel
      pnlLeft.add(vLeft);

      // begin configuration of the right hand panel using a box manager
      Box vBox = Box.createVerticalBox();

      // paper size
      h2 = Box.createHorizontalBox();
      h2.add( new JLabel( STRINGS[32], JLabel.LEFT ) );
      h2.add(Box.createHorizontalStrut(4));
      
      
      // The page size combo isn't filled up until we've called selectPrinter(sel) below,
      // so start it with a non-empty placeholder
      String empty[] = {""};
      paperSizeCombo = new MediaSizeCombo(empty);
      selectPrinter(sel);
      PaperSizeListener psl = new PaperSizeListener();
      paperSizeCombo.addItemListener(psl);
      h2.add( paperSizeCombo );
      h2.add(Box.createHorizontalGlue());
      vBox.add(h2);
      vBox.add(Box.createVerticalStrut(4));
      
      // orientation selector
      h3 = Box.createHorizontalBox();
      h3.add(new JLabel( LocaleStrings.getLocalized(STRINGS[12]), JLabel.LEFT));
      h3.add( Box.createHorizontalStrut(8));
      sel = pageConfig.getOrientation();
      
      ButtonGroup orientGroup = new ButtonGroup();
      landscapeButton = new JRadioButton(LocaleStrings.getLocalized(STRINGS[0]));
      if( sel == 1 )
    	  landscapeButton.setSelected(true);
      portraitButton = new JRadioButton(LocaleStrings.getLocalized(STRINGS[27]));
      if( sel == 0 )
    	  portraitButton.setSelected(true);
      orientGroup.add(landscapeButton);
      orientGroup.add(portraitButton);
      
      OrientationListener radioActionListener = new OrientationListener();
      landscapeButton.addActionListener(radioActionListener);
      portraitButton.addActionListener(radioActionListener);
      
      h3.add(landscapeButton);
      h3.add(Box.createHorizontalStrut(4));
      h3.add(portraitButton);
      
      h3.add(Box.createHorizontalGlue());
      vBox.add(h3);
      vBox.add(Box.createVerticalStrut(4));
      
      
      // margins row
      h4 = Box.createHorizontalBox();
      JLabel paperLabel = new JLabel(LocaleStrings.getLocalized(STRINGS[15]), JLabel.LEFT );
      paperLabel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
      h4.add(paperLabel);
      h4.add(Box.createHorizontalStrut(4));
      
      double pageW , pageH ;
      double rightIn = 8.5, bottomIn, topIn = 0, leftIn = 0;
      double imageableWidth = 0.0;
      double imageableHeight = 0.0;
      double imageableX = 0.0;
      double imageableY = 0.0;
      
      pageW = pageConfig.getPageWidth();
      pageH = pageConfig.getPageHeight();
      
      imageableWidth = pageConfig.getImageableWidth();
      imageableHeight = pageConfig.getImageableHeight();
      imageableX = pageConfig.getImageableX();
      imageableY = pageConfig.getImageableY();
      leftIn = pageConfig.getImageableX()/72;
      topIn = pageConfig.getImageableY()/72;
      
      if( pageW == 0.0 )	{
    	  rightIn = 0.0;  // no page selected yet
      } else	{
    	  rightIn = (pageW-imageableWidth-imageableX)/72;		// the right margin, in inches
      }
      bottomIn = (pageH-imageableHeight-imageableY)/72;		// the bottom margin, in inches
      
      double items[] = { leftIn, rightIn, topIn, bottomIn };
      String sMargins[] = { LocaleStrings.getLocalized(STRINGS[8]), LocaleStrings.getLocalized(STRINGS[5]), LocaleStrings.getLocalized(STRINGS[34]), LocaleStrings.getLocalized(STRINGS[9])  } ;
      int tk = 0;
      MarginVerifier mv = new MarginVerifier();
      DecimalFormat df = new DecimalFormat();
      df.setMaximumFractionDigits(2);
      df.setMinimumFractionDigits(0);
      
      for(Double d : items)	{
    	  String dd = df.format(d.doubleValue());
	      vLeft = Box.createVerticalBox();
	      JTextField field = new JTextField( 3 );
		  field.putClientProperty(STRINGS[31], tk);
		  field.setText(dd);
	      field.setInputVerifier(mv);
	      vLeft.add( field );
	      
	      JLabel label = new JLabel( sMargins[tk], JLabel.LEFT );
	      Font font = label.getFont();
	      Font labelFont = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
	      label.setFont(labelFont);
	      vLeft.add( label );
	      h4.add( vLeft );
	      if( tk < items.length - 1 )
	    	  h4.add(Box.createHorizontalStrut(4));
    	  
    	  switch ( tk )	{
	    	  case 0:
	    		  leftMarginField = field;
	    		  break;
	    	  case 1:
	    		  rightMarginField = field;
	    		  break;
	    	  case 2:
	    		  topMarginField = field;
	    		  break;
	    	  case 3:
	    		  bottomMarginField = field;
	    		  break;
    	  }
    	  ++tk;
      }
      vBox.add(h4);
      vBox.add(Box.createVerticalStrut(4));
      
      
      // retrieve scaling mode:percent of sheet or scaled to match tape
      String mode = pageConfig.getScaleMode();
      int scaleZoom = pageConfig.getTapeWidthPercent();
      int scalePct = pageConfig.getSheetWidthPercent();
      boolean bSheetPct = mode.equals( LocaleStrings.getLocalized(STRINGS[6]) )?true:false;
      int slider = pageConfig.getSheetPercent();	// read last position of the scale slider
      ButtonGroup rBGroup = new ButtonGroup();
      
      
      // Scaling header
      h6 = Box.createHorizontalBox();
      h6.add(new JLabel(LocaleStrings.getLocalized(STRINGS[17]), JLabel.LEFT));
      h6.add(Box.createHorizontalGlue());
      vBox.add(h6);
      
      // first scaling row 'percent of sheet'
      h8 = Box.createHorizontalBox();
      percentButton = new JRadioButton(LocaleStrings.getLocalized(STRINGS[6]));
      h8.add(percentButton);
      h8.add(Box.createHorizontalStrut(4));
      
      percentButton.setSelected(bSheetPct);
      
      // slider with 0 - 100% values
      scaleSlider = new JSlider( JSlider.HORIZONTAL, 0, 100, slider );
      scaleSlider.setMajorTickSpacing(25);
      scaleSlider.setMinorTickSpacing(5);
      scaleSlider.setPaintTicks(true);
      scaleSlider.setPaintLabels(true);
      
      ScaleSliderListener ssl = new ScaleSliderListener();
      scaleSlider.addChangeListener(ssl);
      
      h8.add(scaleSlider);
      h8.add(Box.createHorizontalStrut(4));
      
      h8.add( new JLabel("", JLabel.LEFT) );
      
      vBox.add(h8);
      vBox.add(Box.createVerticalStrut(4));
      
      // 2nd scaling row 'fit tape'
      h7 = Box.createHorizontalBox();
      fitButton = new JRadioButton(LocaleStrings.getLocalized(STRINGS[38]));
      fitButton.setSelected(!bSheetPct);
      h7.add(fitButton);
      h7.add(Box.createHorizontalStrut(4));
      
      PositiveIntVerifier intVerf = new PositiveIntVerifier(this);
      scaleField = new JTextField(3);
      scaleField.setInputVerifier(intVerf);
      
      h7.add(scaleField);
      h7.add(Box.createHorizontalStrut(4));
      h7.add(new JLabel( LocaleStrings.getLocalized(STRINGS[23]), JLabel.LEFT) );
      h7.add(Box.createHorizontalStrut(4));
      
      String scale[] = { LocaleStrings.getLocalized(STRINGS[7]), LocaleStrings.getLocalized(STRINGS[22]) };
      scaleUnitCombo = new IndexComboBox<String>(scale);	// the hidden unit names are blank: the combo answers the index chosen
      h7.add(scaleUnitCombo);
      h7.add(Box.createHorizontalStrut(100));
      
      vBox.add(h7);
      vBox.add(Box.createVerticalStrut(8));
      
      rBGroup.add(percentButton);
      rBGroup.add(fitButton);
      
      if( mode.equals(STRINGS[11]) )	{
    	  scaleField.setText(Integer.toString(scaleZoom));
    	  scaleUnitCombo.setSelectedIndex(1);
    	  if( z )	{
    		  scaleField.setText(Integer.toString(scalePct));
    		  scaleUnitCombo.setSelectedIndex(0);
    	  }
      } else	{
    	  scaleField.setText(Integer.toString(scalePct));
    	  scaleUnitCombo.setSelectedIndex(0);
      }
      
      ScaleModeListener scaleModeListener = new ScaleModeListener();
      percentButton.addActionListener(scaleModeListener);
      fitButton.addActionListener(scaleModeListener);
      
      ScaleUnitListener scaleUnitListener = new ScaleUnitListener();
      scaleUnitCombo.addActionListener(scaleUnitListener);
      
      
      //put summary info in final row
      String s = settings.getCopies() == 1 ? "" : "";
      String out = "" + settings.getCopies() + " " + STRINGS[37] + s + STRINGS[30] + settings.getPageCount() + STRINGS[21] + settings.getSheetCount() + STRINGS[18];
      h9 = Box.createHorizontalBox();
      summaryLabel = new JLabel(out, JLabel.LEFT);
      h9.add(summaryLabel);
      h9.add(Box.createHorizontalGlue());
      vBox.add(h9);
      vBox.add(Box.createVerticalStrut(14));
      
      h10 = Box.createHorizontalBox();
      h10.add(new JLabel( STRINGS[19], JLabel.LEFT) );
      h10.add( Box.createHorizontalGlue());
      vBox.add(h10);
      vBox.add(Box.createVerticalStrut(4));
      
      boolean printInBlack = pageConfig.isPrintInBlack();
      h11 = Box.createHorizontalBox();
      printInBlackBox = new JCheckBox( LocaleStrings.getLocalized(STRINGS[28]), printInBlack );
      h11.add(printInBlackBox);
      h11.add( Box.createHorizontalGlue());
      vBox.add(h11);
      vBox.add(Box.createVerticalStrut(4));
      PrintInBlackListener printInBlackListener = new PrintInBlackListener();
      printInBlackBox.addActionListener(printInBlackListener);
      
      boolean rotate = pageConfig.isRotate();
      h12 = Box.createHorizontalBox();
      rotateBox = new JCheckBox( LocaleStrings.getLocalized(STRINGS[20]), rotate );
      h12.add(rotateBox);
      h12.add( Box.createHorizontalGlue());
      vBox.add(h12);
      vBox.add(Box.createVerticalStrut(4));
      RotateListener rl = new RotateListener();
      rotateBox.addActionListener(rl);
      
      String rcn = pageConfig.getMediaSource();
      h13 = Box.createHorizontalBox();
      h13.add( new JLabel( STRINGS[16], JLabel.LEFT));
      h13.add( Box.createHorizontalStrut(4));
      
      String pages[] = { LocaleStrings.getLocalized(STRINGS[26]), LocaleStrings.getLocalized(STRINGS[10]) };
      paperSourceCombo = new IndexComboBox<String>(pages);	// the hidden source names are blank: the combo answers the index chosen
      paperSourceCombo.setSelectedItem(rcn);
      h13.add( paperSourceCombo );
      h13.add(Box.createHorizontalStrut(4));
      PaperSourceListener psrc = new PaperSourceListener();
      paperSourceCombo.addActionListener(psrc);
      h13.add( new JLabel( LocaleStrings.getLocalized(STRINGS[14]), JLabel.LEFT));
      h13.add( Box.createHorizontalGlue() );
      vBox.add(h13);
      vBox.add(Box.createVerticalGlue());
      
      // now add the contents to the right panel
      pnlRight.add(vBox);
      
      
      // stack the two panels in the parent JPanel
      Box parentBox = Box.createVerticalBox();
      parentBox.add(pnlLeft);
      parentBox.add(pnlRight);
      
      add(parentBox);
      
   }
   
   /**
    * Saves the current page settings.
    */
   public boolean applySettings() {
      pageConfig.save();
      return true;
   }
   
   
   class PrinterChangeListener implements ItemListener	{
	   public void itemStateChanged(ItemEvent e) {
		   if( e.getStateChange() == ItemEvent.SELECTED )	{
			   int pIdx = ((JComboBox)e.getSource()).getSelectedIndex();
			   selectPrinter(pIdx);
		   }
	   }	
   }
   
   class OrientationListener implements ActionListener {
		public void actionPerformed(ActionEvent e)	{
			onOrientationChanged(e);
		}
	}
   
   class PaperSizeListener implements ItemListener	{
	   public void itemStateChanged(ItemEvent e) {
			if( e.getStateChange() == ItemEvent.SELECTED && !"".equals(e.getItem().toString()) )	{
				String key = e.getItem().toString();
				selectMediaSize(key);
			}
		}
   }
   
   class OffsetModeListener implements ActionListener	{
	   public void actionPerformed(ActionEvent e) {
		   onOffsetModeChanged(e);
	   }
   }
   
   class CollateListener implements ActionListener	{
	   public void actionPerformed(ActionEvent e)	{
		   
	   }
   }
   
   class PrintInBlackListener implements ActionListener	{
	   public void actionPerformed(ActionEvent e)	{
		   
	   }
   }

   class RotateListener implements ActionListener	{
	   public void actionPerformed(ActionEvent e)	{
		   
	   }
   }
   
   class PaperSourceListener implements ActionListener	{
	   public void actionPerformed(ActionEvent e)	{
		   
	   }
   }
   
   class ScaleModeListener implements ActionListener	{
	   public void actionPerformed(ActionEvent e)	{
		   if( e.getSource() == percentButton )	{
			   applyScale();
		   } else	{
			   applyZoom();
		   }
	   }
   }
   
   class ScaleUnitListener implements ActionListener	{
	   public void actionPerformed(ActionEvent e)	{
		   applyZoom();
	   }
   }
   
   class PrintRangeVerifier extends InputVerifier {
      public boolean verify(JComponent input) {
         if(input instanceof JTextField) {
            try	{
            	Integer.parseInt(((JTextField)input).getText());
            } catch (NumberFormatException ex)	{
            	return false;
            }
            applyPrintRange();
            return true;
         }
         return false;
      }
   }
   
   //Used for verifying Margin Fields
   class MarginVerifier extends InputVerifier {
      public boolean verify(JComponent input) {
         boolean status = false;
         if(input instanceof JTextField) {
            String s = ((JTextField)input).getText();
            try	{
            	//locale may use comma for decimal separator
            	s = s.replace(",", ".");
            	Double.parseDouble(s);
            	status = true;
            } catch (NumberFormatException e)	{
            	status = false;
            }
            if( status )	{
            	try	{
            		applyMargins();
            	} catch (NumberFormatException e)	{
            		// another margin field has no valid number yet
            	}
            }
         }
         return status;
      }
   }
   
   class ScaleSliderListener implements ChangeListener	{
	   public void stateChanged(ChangeEvent e) {
		   JSlider src = (JSlider)e.getSource();
		   if( src.getValueIsAdjusting() )	{
			   return;
		   }
		   
		   applyScale();
	   }
   }
   
   @Override
   public void paintComponent(Graphics inG)	{
	   super.paintComponent((Graphics2D)inG);
   }
   
   
   /** Assign the print options that the control uses to display and
    * update options.
    */
   public void setSettings(PrintOptions options) {
	      settings = options;
   }
   
   
   /**
    * define and load media information
    */
   private void initMediaTables() {
	   sizesByName = new HashMap<String,MediaEntry>();
	   sizesByAlias = new HashMap<String,MediaEntry>();
	   mediaByName = new HashMap<String, Media>();
	   
	   registerMedia(STRINGS[3], STRINGS[1], MediaSizeName.NA_LETTER);
	   registerMedia(STRINGS[41], STRINGS[40], MediaSizeName.NA_LEGAL);
	   registerMedia(STRINGS[42], STRINGS[43], MediaSizeName.ISO_A4);
   }
   
   /**
    * Adds a new media entry to tables of system paper sizes
    * 
    * @param name media name as reported by the print service
    * @param alias name shown in the paper size control
    * @param msn MediaSizeName defn
    */
   private void registerMedia(String name, String alias, MediaSizeName msn) {
	   MediaEntry me = new MediaEntry(name, alias, msn);
	   sizesByName.put(name, me);
	   sizesByAlias.put(alias, me);
   }
   
   /**
    * Returns the alias registered for the incoming media name,
    * or the name itself if none is registered
    * 
    * @param name incoming name
    * @return name to show for the media
    */
   private String displayName(String name) {
	   if( sizesByName.containsKey(name) )	{
		   MediaEntry me = sizesByName.get(name);
		   if( me != null )
			   return me.getAlias();
	   }
	   
	   return name;
   }
   
   
   public PrintService getSelectedPrinter()	{
	   return selectedPrinter;
   }
   
   private class MediaEntry	{
	   private final String name;
	   private final String alias;
	   private final MediaSizeName sizeName;
	   
	   MediaEntry(String name, String alias, MediaSizeName sizeName)	{
		   this.name = name;
		   this.alias = alias;
		   this.sizeName = sizeName;
	   }
	   
	   String getAlias()	{
		   return alias;
	   }
	   
	   MediaSizeName getSizeName()	{
		   return sizeName;
	   }
   }
}

class PrinterCombo extends JComboBox	{

	public PrinterCombo(String pNames[])	{
		if( pNames.length > 0 )
			this.setModel(new DefaultComboBoxModel(pNames));
	}
}

class MediaSizeCombo extends JComboBox	{
	
	public MediaSizeCombo(String mediaNames[])	{
		if( mediaNames.length > 0 )
			this.setModel(new DefaultComboBoxModel(mediaNames));
	}
	
}
