package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;

import javax.swing.JPanel;

/** 
 * This class controls the panel that draw the trial banner.
 */
public class TrialBannerPanel extends JPanel
{
	private final int headerHeight=40;
	private final int leftPadding=10;
	private final int rightPadding=10;
	private final int minFrameWidth=110;
	private final int textFrameWidth=minFrameWidth+20;
	private final int minFrameXGap=5;
	private final int textFrameXGap=2*minFrameXGap;
	private final int frameHeight=250;
	private final int minFrameHeight=10;
	private final int regUpOffset=25;

	private BannerModel model=null;
	private BannerPresenter presenter=null;
	Date expiryDate=null;
	ExpiryInfo expiryInfo=null;
	DrawList painter=null;

	private Font boldFont=null;
	private Font plainFont=null;
	private Font smallFont=null;
	private Color blackColor=null;
	private Color whiteColor=null;
	private Color blueColor=null;
	private Color lightBlueColor=null;
	private Color redColor=null;
	private Color pinkColor=null;

	boolean boldText=true;
	String currentText="";

	private static int baseX;
	private static int shift=0;
	private static boolean pending=true;

	private static final String[] strings;
	static {
		String[] encoded={ "", "", "" };
		String[] dest=new String[encoded.length];
		for(int i=0;i<encoded.length;i++){
			char[] chars=encoded[i].toCharArray();
			for(int j=0;j<chars.length;j++){
				char key;
				switch(j%5){
					case 0:key='\u0007';break;
					case 1:key='r';break;
					case 2:key='\u0018';break;
					case 3:key=' ';break;
					default:key='G';break;
				}
				chars[j]=(char)(chars[j]^key);
			}
			dest[i]=new String(chars).intern();
		}
		strings=dest;
	}
	
	/** 
	 * The constructor of the <code>TrialBannerPanel</code> class.
	 *
	 * @param model	the model the panel works on.
	 */
	public TrialBannerPanel( BannerModel model )
	{
		this.model=model;
		presenter=model.getPresenter();
		painter=new DrawList();
	}

	/** 
	 * Initialize shared styles defined in this panel.
	 */
	public void initStyles()
	{
		blackColor=new Color( 0,0,0 );
		whiteColor=new Color( 255,255,255 );
		blueColor=new Color( 0,0,255 );
		lightBlueColor=new Color( 200,200,255 );
		redColor=new Color( 255,0,0 );
		pinkColor=new Color( 255,200,200 );
		boldFont=new Font( UiSetup.getFont().getName(), 
							Font.BOLD, 12 );
		plainFont=new Font( UiSetup.getFont().getName(), 
							Font.PLAIN, 12 );
		smallFont=new Font( UiSetup.getFont().getName(), 
							Font.PLAIN, 11 );
		setDoubleBuffered( false );
	}

	/** 
	 * Refresh the whole UI.
	 */
	public void refresh()
	{
		revalidate();
		repaint();
	}

	/** 
	 * Mark the banner as pending.
	 *
	 * @param p	true if the banner is pending.
	 */
	public void setPending( boolean p )
	{
		pending=p;
	}

	/** 
	 * Return amount of paint shift to the right.
	 *
	 * @return	amount of paint shift to the right.
	 */
	public int getShift()
	{
		return shift;
	}

	/** 
	 * Draw the banner along with the scale on the viewport.
	 */
	@Override
	protected synchronized void paintComponent( Graphics g )
	{
		Graphics2D g2d=(Graphics2D)g;

		baseX=model.getClientWidth();

		setBackground( whiteColor );
		super.paintComponent( g2d );

		expiryDate=presenter.getExpiryDate();
		expiryInfo=presenter.getExpiryInfo();
		if( null!=expiryInfo )
		{
			if( pending )
			{
				AppContext.beginWait();
				painter.clear();

				if( 0!=model.getEntryCount() )
				{
					// Draw current entry.
					drawEntry( g, model.getCurrentEntry() );

					if( 0!=BannerModel.flag )
					{
						// Draw upper limit.
						drawScale( 100 );
					}
				}
				else
				{
					// Draw upper limit.
					drawScale( 100 );
				}

				pending=false;
				AppContext.endWait();
			}

			painter.draw( g2d );
		}
	}

	/** 
	 * Get current text of the current banner.
	 *
	 * @return	current text of the current banner.
	 */
	public String getCurrentText()
	{
		return currentText;
	}

	/** 
	 * Check if the current banner is in bold text.
	 *
	 * @return	true if the current banner is in bold text.
	 */
	public boolean isBoldText()
	{
		return boldText;
	}

	/** 
	 * Draw the given entry's banner together with its scale.
	 *
	 * @param g	graphics context to use for drawing
	 * @param x	index of the entry to draw
	 */
	private void drawEntry( Graphics g, int x )
	{
		Font font;
		int cWidth, w1, w2;
		int clientWidth=model.getClientWidth();
		String text=model.getEntryText( x );
		currentText=text;
		x=model.getEntryValue( x );

		drawScale( x );

		cWidth=clientWidth-leftPadding-rightPadding-headerHeight;

		if( x>100 )
		{
			font=boldFont;
			boldText=true;
			if( 0!=BannerModel.flag )
			{
				font=plainFont;
				boldText=false;
			}
		}
		else
		{
			font=plainFont;
			boldText=false;
		}

		// Calculate length of text in pixels.
		double width=getFontMetrics( font ).
						getStringBounds( text, g ).getWidth();
		w1=(int) width;

		if( cWidth>=textFrameWidth )
		{
			drawLabel( g, text, w1, cWidth, textFrameWidth, 
						font, regUpOffset );
		}				
		else if( cWidth>=minFrameWidth && 
				 cWidth<textFrameWidth )
		{
			drawLabel( g, text, w1, cWidth, minFrameWidth, 
						font, leftPadding );
		}				
		else if( cWidth<minFrameWidth )
		{
			// Draw a compact frame if the client area is narrower
			// than the minimum frame width.
			w2=minFrameXGap+leftPadding+w1+minFrameXGap+minFrameXGap;
			if( cWidth>w2 ) 
			{
				painter.addLabel( true, text, 
					leftPadding+minFrameXGap+leftPadding,
					290f );
				if( font==boldFont )
				{
					painter.addFont( true, font );
					painter.addColor( true, Color.RED );
				}
				drawBox( leftPadding, 270, w2, 30 );
			}
		}
	}

	/** 
	 * Draw a banner.
	 *
	 * @param g	graphics context to use for drawing.
	 * @param text	text of the banner.
	 * @param w1	widht of the text in pixels.
	 * @param cWidth	client width of the panel.
	 * @param width	width of the banner frame.
	 * @param font	font to use to draw the text.
	 * @param xOffset	width of the legend samples.
	 */
	private void drawLabel( Graphics g, String text, int w1, 
			int cWidth, int width, Font font, int xOffset )
	{
		int i, centX;

		centX=leftPadding+cWidth/2;

		i=leftPadding+w1+minFrameXGap;
		if( i>width )
		{
			width=i;
		}

		// Center the text in the frame.
		i=centX-width/2;
		if( i<leftPadding )
		{
			i=leftPadding;
			width=cWidth-leftPadding;
		}
		text=fitText( g, text, width-(leftPadding+minFrameXGap), font );

		int x=i+leftPadding;
		int y=270;

		painter.addLabel( true, text, x, (float)y );
		painter.addFont( true, font );
		if( font==boldFont )
		{
			painter.addFont( true, font );
			painter.addColor( true, Color.RED );
		}

		drawBox( i, frameHeight, width, 70 );
		drawFrame( x, frameHeight, xOffset );
	}

	/** 
	 * Draw a banner box.
	 *
	 * @param x	x-coordinate of the top-left corner
	 * 	of the box.
	 * @param y	y-coordinate of the top-left corner
	 * 	of the box.
	 * @param width	width of the box.
	 * @param height height of the box
	 */
	private void drawBox( int x, int y, int width, int height )
	{
		painter.addRect( true, x, y, width, height );
		painter.addRoundRect( true, x+5, y+height,
			width, 5f );
		painter.addRoundRect( true, x+width, y+5,
			5f, (float)height );
	}

	/** 
	 * Draw the frame of banner box.
	 *
	 * @param x	x-coordinate of the top-left corner
	 * 	of the frame.
	 * @param y	y-coordinate of the top-left corner
	 * 	of the frame.
	 * @param xOffset	width of the legend samples.
	 */
	private void drawFrame( int x, int y, int xOffset )
	{
		painter.addLabel( true, strings[2], x, y+40 );
		painter.addLabel( true, strings[1], x, y+60 );

		painter.addFont( true, smallFont );

		// Paint the sample for the first legend entry.
		int rectX=x+80, rectY=y+30, rectW=xOffset, rectH=15;
		painter.addColor( false, pinkColor );
		painter.addRoundRect( false, rectX, rectY, 
			(float)rectW, (float)rectH );
		painter.addColor( false, redColor );
		painter.addRect( false, rectX, rectY, 
			(float)rectW, (float)rectH );

		// Paint the sample for the second legend entry.
		rectX=x+80;
		rectY=y+50;
		rectW=xOffset; 
		rectH=15;
		painter.addColor( false, lightBlueColor );
		painter.addRoundRect( false, rectX, rectY, 
			(float)rectW, (float)rectH );
		painter.addColor( false, blueColor );
		painter.addRect( false, rectX, rectY, 
			(float)rectW, (float)rectH );
	}

	/** 
	 * Fit text when it's too long to be displayed.
	 *
	 * @param g	graphics context to use for rendering.
	 * @param text	text string to be adjusted accordingly.
	 * @param width	width to which the text will (almost) fit.
	 * @param font	font to use to render the text.
	 */
	private String fitText( Graphics g, String text, int width, 
				Font font )
	{
		int i, w1, w2=0;
		double textWidth;
		String fitString=text;

		textWidth=getFontMetrics( font ).
						getStringBounds( 
							text, g ).getWidth();
		w1=(int) textWidth;

		if( w1<=width )
			return text;

		i=text.length();
		while( i >= 0 )
		{
			textWidth=getFontMetrics( font ).
									getStringBounds( 
										text, 
										0, i,
										g ).getWidth();
			w2=(int) textWidth;
			if( w2<width )
			{
				fitString=text.substring( 0, i-1 );
				i=-1;
			}
			i--;
			if( 0!=BannerModel.flag ) break;
		}

		return fitString;
	}

	/** 
	 * Draw the scale for the given maximum value.
	 *
	 * @param x	the maximum value of the scale.
	 */
	private void drawScale( int x )
	{
		int i=0, j=0, k=0;

		if( 0==x )
			x=100;

		i=model.getScaleStep( x );
		k=(int)Math.ceil( (float)x/(float)i );
		if( x<=100 )
			k=5;

		j=i;
		int yOffset=getHeight()-30-30;
		baseX+=getShift();
		int spacing=(getHeight()-30-30)/k;
		for( int x1=1; x1<=k; x1++ )
		{
			int textWidth, x2;
			float y=(float)(x1*spacing-2);
			String text=j+"";
			textWidth=text.length()*2;
			textWidth+=30;
			if( 0!=BannerModel.flag ) return;
			if( text.length()>4 )
				textWidth=text.length()*3+30;
			else if( text.length()==3 )
				textWidth=text.length()*2+25;
			x2=baseX-textWidth;

			// Display the scale value right aligned with a fixed
			// amount of space from the marker.  
			painter.addLabel( false, text, x2, 
				yOffset+30-y+5f );
			painter.addOval( false, baseX-8, yOffset+30-y, 
				(float)baseX, (float)( yOffset+30-y ) );
			painter.addColor( false, blackColor );

			j+=i;
			if( 0!=BannerModel.flag ) break;
		}

		painter.addLabel( true, strings[0], baseX-60, getHeight()-22 );
		painter.addFont( true, smallFont );
		painter.addColor( true, blackColor );
	}

	/** 
	 * Get the current preferred size of the trial banner so
	 * the client code can find its way around the panel.
	 *
	 * @return	a simple <code>Dimension</code> object that
	 * 	contains the size information.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension dim;
		ExpiryInfo info=presenter.getExpiryInfo();
		int w, h;

		if( null!=info )
		{
			w=(int)info.widthFor( presenter.getExpiryDate() );
			h=getHeight();
			dim=new Dimension( w, h );
			return dim;
		}

		return super.getPreferredSize();
	}
}
