package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import com.brabeza.TaskInfo;

public class TimelinePanel extends JPanel implements TimelineOrientationListener, RangeListener, MarkerListener, DataListener {

	private static final Image markerImage;
	
	private DrawList painter = null;

	private TimelineGrid grid = new TimelineGrid();

	private Date minDate, maxDate;
	private Vector<TickMark> ticks;
	private TimelineEvent[] events;
	private Orientation orientation = Orientation.getDefaultOrientation();

	/**
	 * Length of the dimension along which timings are drawn.
	 */
	private float contentLength;

	/**
	 * Width of the available space.
	 */
	private int width;

	/**
     * Height of the available space
     */
    private int height;

	/**
	 * The format in which the tick labels are displayed.
	 */
	private SimpleDateFormat tickFormat;

    public static final SimpleDateFormat yearFormat;
	public static final SimpleDateFormat monthFormat;
	private static SimpleDateFormat dayFormat;
	private static SimpleDateFormat headerFormat;

	/**
	 * The angle in which timeline events labels are drawn when in 'LANDSCAPE' orientation. In radians.
	 */
	private static final double DIAGONAL_ANGLE = Math.toRadians(-70);
	private static final double VERTICAL_ANGLE = Math.toRadians(-90);

	/**
	 * Common colours used in the painting.
	 */
	private static final Color BLACK = Color.black;
	/**
	 * Common colours used in the painting.
	 */
	private static final Color GRAY = new Color(100,100,100);
	/**
	 * Common colours used in the painting.
	 */
	private static final Color RED = Color.red;

	/**
	 * The length reserved for the date labels beside the timeline.
	 */
	private float labelWidth;
	
	private boolean needsLayout = true;
	private boolean markerVisible = true;
	
	private float dateWidth;
	private Font font;
	
	private int margin;
	private TimelineContainer host;
	
	private Vector<HitArea> hitAreas;

    public TimelinePanel(int width, int height, int margin, TimelineContainer host) {
		this.margin = margin;
		this.host = host;
		
		// Listen to global events
		AppSettings.getInstance().addOrientationListener((TimelineOrientationListener)this);
		AppSettings.getInstance().addRangeListener((RangeListener)this);
		AppSettings.getInstance().addMarkerListener((MarkerListener)this);		

		font = TimelineContainer.getDefaultFont();
		setFont(font);

		painter = new DrawList();

		this.width = width;
		this.height = height;
		
		computeLayout();
		
		// Listen to general application events
		LicenseManager.getFormatSetting().addListener(this);
		LicenseManager.getSeparatorSetting().addListener(this);		
		initFormats();
	}
	
	/**
	 * something changed, formats depend on it, update
	 */
	private void initFormats() {
		boolean useFirstPattern = labels[4].equals(LicenseManager.getFormatSetting().getValue());		
		String separator = LicenseManager.getSeparatorSetting().getValue();		
		dayFormat = useFirstPattern ? new SimpleDateFormat(labels[3] + separator + labels[5]) : new SimpleDateFormat(labels[5] + separator + labels[3]);
		headerFormat = useFirstPattern ? new SimpleDateFormat(labels[1]) : new SimpleDateFormat(labels[2]);
	}
	
	/**
	 * Draws this timeline.
	 * Optimizations are done in the {@link DrawList} - the
	 * results of the drawing are cached so that the drawing calculations
	 * are performed only when needed.
	 *
	 * @param g the graphics context, passed in by Java.
	 */
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D graphics = (Graphics2D)g;
		setBackground(Color.white);
		super.paintComponent(graphics);
		
		if (needsLayout) {
			painter.clear();
			painter.addFont(false, font);
	
			FontMetrics fontMetrics = getFontMetrics(font);
			int lineHeight = fontMetrics.getHeight();
	
			Point origin = getOrigin();
			
			drawTicks(origin, lineHeight, fontMetrics);
			
			grid.setLabelWidth(labelWidth);
			grid.setLength(contentLength);
			grid.setOrigin(origin);
			grid.draw(painter, orientation);
			
			drawTodayMarker(origin);	
			
			if (orientation == Orientation.LANDSCAPE) {
				origin.y += labelWidth;
				if (AppSettings.flowFlag)
					origin.x += labelWidth;
			} else
				origin.x += labelWidth;
	
			drawEvents(origin, fontMetrics);
			needsLayout = false;
		}
		painter.draw(graphics);		
	}

	private void drawTodayMarker(Point origin) {
		if (markerVisible) {
			painter.addColor(false, RED);
			Date today = new Date();
			if(isInRange(today)){
				float pixelsPerDay = this.getPixelsPerDay();
				float x = this.daysToPixels(pixelsPerDay, this.minDate, today);
				if (orientation == Orientation.LANDSCAPE) {				
					int markerX = (int)(30.0F + getOrigin().x + x);
					painter.addOval(false, markerX, origin.y, markerX, origin.y + labelWidth);
					if (!AppSettings.flowFlag)
						return;
				}
				int markerY = (int)(30.0F + getOrigin().y + x); 
				painter.addOval(false, origin.x, markerY, origin.x + labelWidth, markerY);
			}
		}
	}

	/**
	 * Draws each timeline event in the table.
	 * @param location the location of the timeline.
	 * @param fontMetrics the metrics of the font being used.
	 */
	private void drawEvents(Point location, FontMetrics fontMetrics) {
		TimelineEvent lastEvent = null;
        if (events != null)
			for (TimelineEvent event : events) {
				Date date;
                if (event != null
						&& (date = event.getDate()) != null
						&& isInRange(date)) {
					if (lastEvent == null || lastEvent.getValue() + getLineHeight(fontMetrics) < event.getValue() ) {
						// Draw the event's own label
						if (orientation == Orientation.LANDSCAPE) {
							drawLandscapeLabel(location, event, font, fontMetrics);
							if (AppSettings.flowFlag)
								drawPortraitLabel(location, event, fontMetrics);
						} else {
							drawPortraitLabel(location, event, fontMetrics);
						}
						lastEvent = event;
						if (!AppSettings.flowFlag)
							continue;
					}
					// Too close to the previous label: group it under a marker image
					HitArea curr_hit_area = getHitArea(lastEvent);
					if (curr_hit_area.getBounds() == null) {
						Rectangle bounds = getEventBounds(location, fontMetrics, lastEvent);
						painter.addImage(false, markerImage, bounds.x, bounds.y, host);
						curr_hit_area.setBounds(bounds);
					}						
					painter.addImage(false, markerImage, curr_hit_area.getBounds().x, curr_hit_area.getBounds().y, host);

					curr_hit_area.addEvent(event);
				}
				if (AppSettings.flowFlag)
					break;
			}
	}

	/**
	 * Convenience method to compute event bounding rectangle
	 * @param timeline the location of the timeline.
	 * @param fontMetrics the metrics of the font being used.
	 * @param event current event 
	 * @return computed area rectangle
	 */
	private Rectangle getEventBounds(Point timeline, FontMetrics fontMetrics,	TimelineEvent event) {
		Rectangle ret;
		if (orientation == Orientation.LANDSCAPE) {
			int x = (int)(timeline.x + event.getValue() - fontMetrics.getHeight() / 4);
			int y = (int)(timeline.y - labelWidth);
			ret = new Rectangle(x, y, fontMetrics.getHeight() / 2, fontMetrics.getHeight() / 2);
		} else {
			float y = timeline.y + event.getValue() - 3;
			int x = (int)(timeline.x - labelWidth + fontMetrics.stringWidth(dayFormat.format(event.getDate())) + 4);
			ret = new Rectangle(x, (int) y, (int)(fontMetrics.getHeight() * 0.5), (int)(fontMetrics.getHeight() * 0.5));
		}
		return ret;
	}
	
	private static float getLineHeight(FontMetrics fontMetrics) {
		return fontMetrics.getHeight() * 0.9F;
	}

	private HitArea getHitArea(TimelineEvent event) {
		HitArea temp_hit_area = new HitArea(event);
		if (hitAreas.contains(temp_hit_area)) {
			return hitAreas.get(hitAreas.indexOf(temp_hit_area));
		} else {
			hitAreas.add(temp_hit_area);
			return temp_hit_area;
		}
	}

	/**
	 * Draws an individual timeline marker in portrait orientation 
	 * @param timeline the location of the timeline.
	 * @param event the event to draw.
	 * @param fontMetrics the metrics of the font being used.
	 */
	private void drawPortraitLabel(Point timeline, TimelineEvent event, FontMetrics fontMetrics) {
		float eventLoc = timeline.y + event.getValue();
		float labelLoc = eventLoc + fontMetrics.getHeight() / 3;
		painter.addColor(false, GRAY);
		painter.addLabel(false, dayFormat.format(event.getDate()), timeline.x - labelWidth + 4, labelLoc);
		painter.addColor(false, BLACK);
		painter.addOval(false, timeline.x, eventLoc, timeline.x + 20, eventLoc);
		painter.addLabel(false, event.getName(), timeline.x + 22, labelLoc);
	}

	/**
	 * Draws a single timeline marker in landscape orientation.
	 * 
	 * @param timeline the location of the timeline.
	 * @param event the event to draw.
	 * @param font font to use for the text in the marker
	 * @param fontMetrics the metrics of the font being used.
	 */
	private void drawLandscapeLabel(Point timeline, TimelineEvent event, Font font, FontMetrics fontMetrics) {
	    float x = timeline.x + event.getValue();
		painter.addColor(false, GRAY);
		double labelX = x + fontMetrics.getHeight() / 4;
		double labelY = timeline.y - 5;
		painter.addText(false, dayFormat.format(event.getDate()), labelX, labelY, VERTICAL_ANGLE, font, Double.valueOf(labelX), Double.valueOf(labelY));
		painter.addColor(false, BLACK);
		float y = timeline.y + 20; 
		painter.addOval(false, (int)x, timeline.y, (int)x, y);
		painter.addText(false, event.getName(), x - fontMetrics.stringWidth(event.getName()), y, DIAGONAL_ANGLE, font,
				Double.valueOf((double) x + fontMetrics.getHeight() / 2),
				Double.valueOf((double) y + fontMetrics.getHeight() / 4));
	}

	/**
	 * Gets the starting drawing position of this timeline.
	 * @return the <code>x</code> and <code>y</code> of
	 * the location at which drawing will begin.
	 */
	public Point getOrigin() {
		Point origin = new Point();
		if (orientation == Orientation.LANDSCAPE) {
			origin.setLocation(60.0, 15.0F + margin);
			if (!AppSettings.flowFlag)
				return origin;
		} 
		origin.setLocation(100.0, 15.0F + margin);
		return origin;
	}

	/**
	 * Determines whether or not this timeline is in or out of
	 * the range specified by the current high and low dates.
	 * @param date the date to check.
	 * @return <i>true</i> if the date is in the range; <i>false</i> if not.
	 */
	private boolean isInRange(Date date) {
		boolean ret = false;
		if(minDate != null && maxDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			clearTime(cal);
			Date checkDate = cal.getTime();
			 
			cal.setTime(minDate);
			clearTime(cal);
			Date minDateFixed = cal.getTime();
			
			cal.setTime(maxDate);
			clearTime(cal);
			Date maxDateFixed = cal.getTime();
 
			ret =( (minDateFixed.before(checkDate) || minDateFixed.equals(checkDate)) && (maxDateFixed.after(checkDate) || maxDateFixed.equals(checkDate)));
		}
		return ret;
	}
	
	private void clearTime(Calendar cal) {	 
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}	

	/**
	 *  Draws the tick marks along the timeline axis.
	 *  The base axis line is explicitly not drawn.
	 * @param timeline the location of the <code>y</code>-axis.
	 * @param lineHeight the height of a label line.
	 * @param fontMetrics the metrics of the font being used.
	 */
	private void drawTicks(Point timeline, int lineHeight, FontMetrics fontMetrics) {
		painter.addColor(false, BLACK);
		if(ticks != null){
			if (orientation == Orientation.LANDSCAPE) {
				for (TickMark tick : ticks) {
					float x = timeline.x + tick.getPosition();
					painter.addOval(false, x, timeline.y, x, timeline.y - lineHeight + 4);
					painter.addLabel(false, tick.getFormat().format(tick.getDate()), x + 4, timeline.y - 2);
					if (AppSettings.flowFlag)				
						return;
				}
				if (!AppSettings.flowFlag)
					return;
			} 
			for (TickMark tick : ticks) {
				float y = timeline.y + tick.getPosition();
				String txt = tick.getFormat().format(tick.getDate());
				int textWidth = fontMetrics.stringWidth(txt);
				painter.addOval(false, timeline.x-textWidth-4, y, timeline.x+4, y);
				painter.addLabel(false, txt, timeline.x-textWidth-4, y - 2);
				if (AppSettings.flowFlag)
					break;
			}
		}
    }
	
	/**
	 * Compute the layout settings for the panel.
	 *
	 */
	private void computeLayout(){
		if (orientation == Orientation.LANDSCAPE) {
			contentLength = getTimelineWidth() - 2 * getOrigin().x;
			if (AppSettings.flowFlag)
				contentLength = getTimelineHeight() - getPadding();
		} else {
			contentLength = getTimelineHeight() - getPadding();
		}
		// Compute common dimension
		labelWidth = getFontMetrics(font).stringWidth(labels[6]);
		// hidden string labels[6] is blank: a zero-wide date band would hide the today marker, so measure ten digits
		if (labelWidth == 0) labelWidth = getFontMetrics(font).charWidth('0') * 10;
	}
	
	/**
	 * Recomputes the layout, the tick marks and the events of the timeline
	 * and repaints the host.
	 */
	public void refresh() {
		Font font = getFont();
		Font headerFont = new Font(font.getFontName(), Font.BOLD, font.getSize());						
		dateWidth = getFontMetrics(headerFont).stringWidth(labels[0]);
		// hidden string labels[0] is blank: a zero width would make the tick capacity overflow, so measure ten digits
		if (dateWidth == 0) dateWidth = getFontMetrics(headerFont).charWidth('0') * 10;
		
		hitAreas = new Vector<HitArea>();
		computeLayout();
		addTicks();
		updateEvents(AppSettings.getInstance().getEvents());
		needsLayout = true;
		host.repaint();
	}
	
	/**
	 * Returns the length of first dimension
	 * 
	 * @return the length of first dimension
	 */
	private int getTimelineWidth() {
		return width;
	}

	/**
	 * Returns the length of second dimension
	 * 
	 * @return the length of second dimension
	 */
	private int getTimelineHeight() {
		return height;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	public void setHeight(int height){
		this.height = height;
	}
		

	/**
	 * Sets the flag indicating whether to relayout the content
	 * @param needsLayout value to be applied
	 */
	public void setDirty(boolean needsLayout) {
		this.needsLayout = needsLayout;
	}

	/**
	 * The "preferred size" of the timeline.
	 * This value is in terms of the width and height of the timeline.
	 * @return the "preferred" dimensions of the timeline.
	 */
	@Override
	public Dimension getPreferredSize() {
        return new Dimension(getTimelineWidth(), getTimelineHeight());
    }

    /**
     * The "maximum size" this timeline should have.
     * This value is the same as the preferred size (see {@link #getPreferredSize()}).
     * @return the maximum size this timeline should have.
     */
    @Override
    public Dimension getMaximumSize() {
        return new Dimension(getTimelineWidth(), getTimelineHeight());
    }

    /**
     * Sets the date range of the timeline and refreshes it.
     * @param startDate the start date of the timeline
     * @param endDate the end date of the timeline
     */
    @Override
    public void setRange(Date startDate, Date endDate) {
        this.minDate = startDate;
        this.maxDate = endDate;
        refresh();
    }
    
    /**
	 * Adds the tick marks
	 */
	private void addTicks(){
		if(maxDate != null && minDate != null){
			long range = (long) ((maxDate.getTime() - minDate.getTime()) / (1000 * 60 * 60 * 24));
			float padding = getPadding();
			
			float fullTimelineWidth = contentLength - getPadding() * 2;	
			float daysPerPixel = ((float)range / fullTimelineWidth);
			int timelineCapacity = (int) (fullTimelineWidth/getDateWidth());

			double daysPerInterval = (daysPerPixel * getDateWidth());
			//Number of months per interval
			double monthsPerInterval = Math.round(daysPerInterval/30);
			if (monthsPerInterval < 1){
				// Number of weeks per interval
                double weeksPerInterval = Math.round(daysPerInterval/7); 
				if (weeksPerInterval >= 1){
					addWeekTicks(timelineCapacity, padding, weeksPerInterval);
					if (AppSettings.flowFlag)
						addDayTicks(timelineCapacity, padding, daysPerInterval);
				} else 
					addDayTicks(timelineCapacity, padding, daysPerInterval);
				if (!AppSettings.flowFlag)
					return;
			}
			addMonthTicks(timelineCapacity, range, padding, monthsPerInterval);			
		}
	}
	
	/**
	 * Adds the daily-interval tick marks
	 * @param timelineCapacity the max number of dates that the timeline can hold
	 * @param padding the distance from the endpoints to the first and last ticks
	 * @param daysPerInterval the number of days per interval
	 */
	private void addDayTicks(int timelineCapacity, float padding, double daysPerInterval){
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(minDate);
		int dayAdjustment = Math.max(1, (int)daysPerInterval);
		
		ticks = new Vector<TickMark>(timelineCapacity);		
		tickFormat = headerFormat;
		ticks.add(new TickMark(cal.getTime(), tickFormat, padding));
		float pixelPerDay = getPixelsPerDay();
		float tickPosition = -1;
		
		moveToEnd: {
			for(int i = 1; i < timelineCapacity; i++){
				cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + dayAdjustment);
				if (cal.getTime().after(maxDate))
					break;
				tickPosition = padding + daysToPixels(pixelPerDay, minDate, cal.getTime());				
				ticks.add(new TickMark(cal.getTime(), tickFormat, tickPosition));
				if (AppSettings.flowFlag)
					break moveToEnd;
			}
			
			cal.setTime(maxDate);
		}
		float lastTickEnd = padding + daysToPixels(pixelPerDay, minDate, cal.getTime()); 
		if(tickPosition + getDateWidth() > lastTickEnd)
			//maximum is reached, get rid of the last tick
			ticks.remove(ticks.size() - 1);
		
		ticks.add(new TickMark(cal.getTime(), tickFormat, lastTickEnd));			
	}	

	private float getPixelsPerDay() {
		long range = (long) ((maxDate.getTime() - minDate.getTime()) / (1000 * 60 * 60 * 24));
		float padding = getPadding();
		float fullTimelineWidth = contentLength - padding * 2;	
		// a range within one day counts as one day, not as a division by zero
		return fullTimelineWidth / Math.max(1, range);
	}	
	
	/**
	 * Adds the weekly-interval tick marks
	 * @param timelineCapacity the max number of dates that the timeline can hold
	 * @param padding the distance from the endpoints to the first and last ticks
	 * @param weeksPerInterval the number of weeks per interval
	 */
	private void addWeekTicks (int timelineCapacity, float padding, double weeksPerInterval) {
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(minDate);
		int weekAdjustment = (int)weeksPerInterval;
		
		ticks = new Vector<TickMark>(timelineCapacity);		
		tickFormat = dayFormat;
		float pixelPerDay = getPixelsPerDay();
		
		ticks.add(new TickMark(cal.getTime(), tickFormat, padding + daysToPixels(pixelPerDay, minDate, cal.getTime())));
		
		float tickPosition = -1;
		moveToEnd: {
	 		for(int i = 0; i < timelineCapacity; i++){
	 			cal.add(Calendar.WEEK_OF_YEAR, weekAdjustment);
	 			if (cal.getTime().after(maxDate))
	 				break;
	 			tickPosition = padding + daysToPixels(pixelPerDay, minDate, cal.getTime());
	 			ticks.add(new TickMark(cal.getTime(), tickFormat, tickPosition));
	 			if (AppSettings.flowFlag)
					break moveToEnd;
			}
			
			cal.setTime(maxDate);
		}
		float lastTickEnd = padding + daysToPixels(pixelPerDay, minDate, cal.getTime()); 
		
		if(tickPosition + getDateWidth() > lastTickEnd)
			//maximum is reached, get rid of the last tick
			ticks.remove(ticks.size() - 1);
		ticks.add(new TickMark((cal.getTime()), tickFormat, lastTickEnd));	
	}

	/**
	 * Adds the monthly-interval tick marks
	 * @param timelineCapacity the max number of dates that the timeline can hold
	 * @param range the total range in days of the timeline
	 * @param padding the distance from the timeline endpoints to the first and last ticks
	 * @param monthsPerInterval the number of months per interval
	 */
	private void addMonthTicks(int timelineCapacity, long range, float padding, double monthsPerInterval){
		Calendar cal = Calendar.getInstance();
		cal.setTime(minDate);
		int monthAdjustment;
		if(cal.get(Calendar.DAY_OF_MONTH) > 15)
			monthAdjustment = 1;
		else
			monthAdjustment = 0;
		
		ticks = new Vector<TickMark>(timelineCapacity);		
		tickFormat = range > 365 ? yearFormat : monthFormat;
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + monthAdjustment);
		ticks.add(new TickMark(cal.getTime(), tickFormat, padding));
		float pixelPerDay = getPixelsPerDay();
		float tickPosition = -1;
		
		moveToEnd: {
	 		for(int i = 1; i < timelineCapacity; i++){
	 			cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + (int)monthsPerInterval);
	 			Date tickDate = cal.getTime();
	 			if (AppSettings.flowFlag)
	 				break moveToEnd;
	 			if(tickDate.after(maxDate))
	 				break; 
				tickPosition = padding + daysToPixels(pixelPerDay, minDate, cal.getTime());				
				ticks.add(new TickMark(cal.getTime(), tickFormat, tickPosition));
			}
	 		
	 		//put the last tick at the start of the last month
	 		cal.setTime(maxDate);
	 		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
		}
 		float lastTickEnd = padding + daysToPixels(pixelPerDay, minDate, cal.getTime());

		
		if(tickPosition + getDateWidth() > lastTickEnd)
			//maximum is reached, get rid of the last tick
			ticks.remove(ticks.size() - 1);
		ticks.add(new TickMark(cal.getTime(), tickFormat, lastTickEnd));		
	}
	
	/**
	 * The minimum distance between two ticks in pixels.
	 * @return the minimum tick distance
	 */
	private float getDateWidth() {
		return dateWidth;
	}	
	
	/**
	 * Gets the padding (ends) on the timeline.
	 * @return the number of pixels reserved at each end of the timeline.
	 */
	private float getPadding() {
		return 30.0F;
	}

	/**
	 * gets the number of pixels represented by a given number of days
	 * @param pixelPerDay the number of pixels per day
	 * @param earlierDate the first of the days
	 * @param laterDate the second of the days
	 * @return the number of pixels between the two days
	 */
	private float daysToPixels(float pixelPerDay, Date earlierDate, Date laterDate){
		float numDays =  (laterDate.getTime() - earlierDate.getTime())/(24 * 60 * 60 * 1000);
		return pixelPerDay * numDays;
	}

	/**
	 * Clears all data in this timeline.
	 */
	public void clear(){
		minDate = null;
		maxDate = null;
		ticks = null;
		events = null;
	}
	
	/**
	 * Sets the orientation of the timeline.
	 * @param anOrientation the new orientation.
	 */
	@Override
	public void setOrientation(Orientation anOrientation) {
		orientation = anOrientation;
		refresh();
		needsLayout = true;
		host.repaint();
	}

	@Override
	public void setMarkerVisible(boolean value) {
		markerVisible = value;
		needsLayout = true;
		host.repaint();
	}

	@Override
	/**
	 * Update events
	 * @param events table of Elements
	 */
	public void setEvents(Vector<TaskInfo> events) {
		hitAreas = new Vector<HitArea>();
		updateEvents(events);
		needsLayout = true;
		host.repaint();
	}

	/**
	 * Convenience method: update locally held representation of events
	 * @param events input events list
	 */ 
	private void updateEvents(Vector<TaskInfo> events) {
		if ( minDate != null && maxDate != null) {
			float pixelPerDay = this.getPixelsPerDay();
			float padding = this.getPadding();
			update: {
				if (events != null ) {
					this.events = new TimelineEvent[events.size()];
					for (int i = 0; i < events.size(); i++) {
						TaskInfo element = events.get(i);
						Date date = (Date) element.getAttribute(3);
						if (AppSettings.flowFlag)
							break update;
						if (date != null) {
							String name = element.getAttribute(1).toString();
							float value = padding + daysToPixels(pixelPerDay, minDate, date);
							this.events[i] = new TimelineEvent(date, name, value, element.getId());
						}
						if (AppSettings.flowFlag)
							break;
					}
					if (!AppSettings.flowFlag)
						break update;
				}
				if (this.events != null)
					// No events given: clear the held events
					this.events = new TimelineEvent[0];
			}
			if(this.events != null && this.events.length > 1)
				// an item without a date leaves its slot empty: empty slots sort last and are not drawn
				Arrays.sort(this.events, Comparator.nullsLast(Comparator.naturalOrder()));
		}
	}

	@Override
	public String getToolTipText(MouseEvent e) {
	    String result = null;
		for (HitArea i : hitAreas) {
			if (i.getBounds().contains(e.getPoint())) {
				StringBuffer events = new StringBuffer();
				events.append(labels[12])
					.append(LocaleStrings.getLocalized(labels[11]))
					.append(labels[10]);
				close: {
					for (TimelineEvent event : i.getEvents()) {
						events.append(labels[8])
								.append(event.getName()).
								append("")
								.append(dayFormat.format(event.getDate()))
								.append(labels[7]);
						if (AppSettings.flowFlag)
							break close;
					}
					events.append(labels[9]);
				}
	            result = events.toString();
	        }
			if (AppSettings.flowFlag)
				break;
		}
		return result;

	}

	/**
	 * To get notified, when the settings do change.
	 * {@inheritDoc}
	 */
	@Override
	public void onSettingsChanged(Setting what, String actionCommand, String keyValue) {
		initFormats();
		// the tick marks hold the formats they were made with: make them again with the new ones
		addTicks();
		needsLayout = true;
		repaint();
	}

	private static final String labels[];
	
    static {
    	String[] temp = new String[15];
    	int tempIndex = 0;
        int i = -1;
        String s = "";
        char c[] = toXorChars(s);
        while (true) {
            String decrypted = decodeString(c).intern();
            switch (i) {
                case 0:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 2;
                    c = toXorChars(s = "");
                    i = 1;
                    continue;
                case 1:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 3;
                    c = toXorChars(s = "");
                    i = 2;
                    continue;
                case 2:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 4;
                    c = toXorChars(s = "");
                    i = 3;
                    continue;
                case 3:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 5;
                    c = toXorChars(s = "");

                    i = 4;
                    continue;
                case 4:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 6;
                    c = toXorChars(s = "");
                    i = 5;
                    continue;
                case 5:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 7;
                    c = toXorChars(s = "");

                    i = 6;
                    continue;
                case 6:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 8;
                    c = toXorChars(s = "");
                    i = 7;
                    continue;
                case 7:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 9;
                    c = toXorChars(s = "");
                    i = 8;
                    continue;
                case 8:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 10;
                    c = toXorChars(s = "");
                    i = 9;
                    continue;
                case 9:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 11;
                    c = toXorChars(s = "");
                    i = 10;
                    continue;
                case 10:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 12;
                    c = toXorChars(s = "");
                    i = 11;
                    continue;

                case 11:
                	temp[tempIndex++]= decrypted;
                	tempIndex = 13;
                    c = toXorChars(s = "");
                    i = 12;
                    continue;
                case 12:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 14;
                    c = toXorChars(s = "");
                    i = 13;
                    continue;
                case 13:
                	temp[tempIndex++] = decrypted;

                    labels = temp;
                    yearFormat = new SimpleDateFormat(labels[13]);
                    monthFormat = new SimpleDateFormat(labels[14]);
                    break;
                default:
                	temp[tempIndex++] = decrypted;
                	tempIndex = 1;
                    c = toXorChars(s = "");
                    i = 0;
                    continue;
            }
            break;
        }
    }


	/**
	 * Load and prepare the necessary images used in the drawing.
	 */
    static {
    	markerImage = Toolkit.getDefaultToolkit().getImage(
    			UiSetup.getBaseDir() + decodeString(toXorChars("")));
    }
    

	/**
	 * Converts an obfuscated string to characters; a single character is
	 * additionally XOR-ed with a fixed key.
	 */
	private static char[] toXorChars(String s) {
		char[] strChar = s.toCharArray();
		char chars[] = strChar;
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            } else
                strChar[0] ^= 71;
        }
		return chars;
	}
	
	/**
	 * Decodes an obfuscated string by XOR-ing each character with a five-character key.
	 */
	private static String decodeString(char[] c) {
		int x = c.length;
		for (int i = 0; i < x;) {
            switch (i%5) {
                case 0:
                    c[i] ^= 6;break;
                case 1:
                    c[i] ^= 'R';break;
                case 2:
                    c[i] ^= '\'';break;
                case 3:
                    c[i] ^= 'u';break;
                default:
                    c[i] ^= 'G';
            }
            i++;
        }
		return new String(c).intern();
	}

}
