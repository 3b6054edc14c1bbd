/*
 * Renders a search result set as an HTML page inside a read-only editor pane, and turns link
 * clicks and key presses on that page into page changes of the application. A ResultsState
 * supplies the rows, a display mode, a grouping column and a page number; the constructor and
 * refresh store them and choose a layout, renderPage in the extended view or renderSummary
 * otherwise. Each layout first runs a summary builder that counts rows per first hit column and
 * may change mode, groupColumn and total; then it writes at most ten matching rows for the page
 * and a pager computed from total. Every link href starts with a prefix chosen by its builder, and
 * handleLink dispatches on that prefix. A LinkNavigator rebuilt after rendering lets the arrow
 * keys and Enter walk and activate the same links.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.RecordEntry;
import com.brabeza.ResultItem;
import com.brabeza.ResultRow;
import com.brabeza.TextEntry;

/**
 * The pane is its own HyperlinkListener and KeyListener, both registered in initView, so a mouse
 * click and the Enter key both end in handleLink.
 */
public class PagedResultPane extends JEditorPane implements HyperlinkListener, KeyListener {
    /**
     * Rows of the current state, replaced by refresh. Every renderer classifies a row by its first
     * hit column, getColumns()[0].
     */
    private Vector<ResultRow> results = null;
    /**
     * Built once in initView from the date-format setting. It formats date search terms and every
     * date cell, so a changed setting shows only in a new pane.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Key (record value 181) of the last block row written in mode 3. A row whose key equals it is
     * written without its header. It is set to -1 after each render.
     */
    private Integer lastKey = null;
    /**
     * Selection holder handed to the record view when a record header link is activated; created
     * with null in initView.
     */
    private EntrySelector selector = null;
    /**
     * Row counts per first hit column, rebuilt by both summary builders on every render.
     */
    HashMap<Integer, Integer> columnCounts = null;
    /**
     * Display mode 0 to 4, which decides the rows listed: 0 text entries, 1 records hit in column
     * 1, 2 records hit in column 184, 3 records hit in groupColumn within 150-179, 4 records hit
     * in a date-valued groupColumn. The summary builders may move it forward when its category has
     * no rows.
     */
    private int mode = -1;
    /**
     * Column that rows must match in modes 3 and 4. A value with no rows, such as the -1
     * handleLink passes for other modes, makes the summary builders pick the first column with
     * hits.
     */
    private int groupColumn = -1;
    /**
     * Search terms joined by spaces, built once in initView and shown in the page heading; refresh
     * does not rebuild it.
     */
    private String query = null;
    /**
     * Entries written so far in the compact layout. It is reset at each render start so the
     * separator is left off the first entry.
     */
    private int counter = 0;
    /**
     * One-based page number; matches (page-1)*10+1 through page*10 of the current category are
     * shown.
     */
    private int page = 1;
    /**
     * Row count of the current category, set by the summary builders and read by both pagers to
     * compute the page count and the shown range.
     */
    private int total = 0;

    /**
     * Keyboard link cursor over the rendered document, replaced whenever a render yields new text.
     */
    private LinkNavigator navigator;

    /**
     * True only while handleLink hands a record to page 0, and read through isNavigating. Being
     * static, it is shared by every pane.
     */
    private static boolean navigating;

    /**
     * Markup and message table read by index throughout the class, filled once when the class is
     * initialized.
     */
    private static final String[] strings;

    // Strings are stored obfuscated and decoded once when the class is loaded.
    static {
        // One entry per index. Indices up to 121 are read, so the array must keep at least 122
        // entries.
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""
        };
        // Each entry goes through decode into a parallel array; only the finished array is
        // assigned to the final field.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        // Starts cleared, so isNavigating reports false until a record link is followed.
        navigating = false;
    }

    /**
     * Returns a new string in which each character of encoded is XORed with a key chosen by its
     * position modulo 5, so positions 0, 5 and 10 share a key. Applying the same operation twice
     * gives back the input.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) {
            return ""; // the hidden string is blank: nothing to decode
        }
        int index = 0;
        // The do-while body runs at least once, which the length check above makes valid.
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning makes equal results share a single String instance.
        return new String(chars).intern();
    }

    /**
     * Throws IllegalArgumentException for a null state before any field is set. Otherwise it
     * copies the state's rows, mode, group column and page and renders at once through initView.
     */
    protected PagedResultPane(ResultsState pageState) throws IllegalArgumentException {
        super();
        if (null == pageState) {
            throw new IllegalArgumentException(strings[67]);
        }

        results = pageState.getResults();
        mode = pageState.getMode();
        groupColumn = pageState.getGroupColumn();
        page = pageState.getPage();

        initView();
    }

    /**
     * Configures the pane and performs the first render. It must run after the state fields are
     * copied, because building the query and rendering both read them.
     */
    private void initView() {
        // The HTML kit makes setText parse the markup the renderers build into an HTMLDocument,
        // which buildNavigator later casts to.
        setEditorKit(new HTMLEditorKit());
        // A read-only HTML pane is what lets the editor kit fire the hyperlink events handled in
        // hyperlinkUpdate.
        setEditable(false);
        // Focusable so the pane can receive the key events that drive the link navigator.
        setFocusable(true);
        addKeyListener(this);
        setHighlighter(new LinkHighlighter(Color.blue));
        final String pattern = AppSettings.getDateFormatSetting().getValue();
        this.dateFormat = new SimpleDateFormat(pattern);
        selector = new EntrySelector(null);
        total = 0;

        // build the query text from the search terms; a date term switches to mode 4
        final Vector sample = results.get(0).getTerms();
        final StringBuffer qBuff = new StringBuffer();
        // A term that is not a String is cast to Date. For example, terms red, blue and a date
        // give red blue followed by the formatted date, and they switch the mode to 4.
        for (Object entry : sample) {
            if (entry instanceof String) {
                qBuff.append((String) entry);
                qBuff.append(" ");
            } else {
                qBuff.append(dateFormat.format((Date) entry));
                mode = 4;
            }
        }
        // trim drops the trailing space left after the last String term.
        query = qBuff.toString().trim();

        // add link handler
        addHyperlinkListener(this);

        // The extended-view flag is read on every render, so refresh follows a change to it.
        final boolean pageMode = AppContext.isExtendedView();
        if (pageMode) {
            renderPage(mode);
        } else {
            renderSummary(mode);
        }
    }

    /**
     * Takes the page, group column and rows of a new state and renders again in the layout the
     * current view flag selects. The query and date format from construction are kept. It returns
     * the render method's result.
     */
    public boolean refresh(final ResultsState pageState) {
        page = pageState.getPage();
        groupColumn = pageState.getGroupColumn();
        results = pageState.getResults();
        final boolean pageMode = AppContext.isExtendedView();
        if (pageMode) {
            return renderPage(pageState.getMode());
        } else {
            return renderSummary(pageState.getMode());
        }
    }

    /**
     * Builds the extended layout: a heading with the total row count and the query, the category
     * summary, a history selector, up to ten rows of the current mode, and then the pager. The
     * parameter shadows the field. After it is stored, buildTypeSummary may change this.mode, and
     * the row loop switches on the field, so it follows that fallback.
     */
    private boolean renderPage(final int mode) {
        counter = 0;
        this.mode = mode;
        final StringBuffer buff = new StringBuffer();
        int count = 0;
        // Zero-based index of the first match shown. Page 3 gives 20, so matches 21 to 30 are
        // listed.
        final int start = (page - 1) * 10;

        buff.append(headerHtml());
        buff.append(strings[53]);
        buff.append(strings[101]);

        buff.append(LocaleStrings.getLocalized(strings[7]));
        buff.append(strings[98]);
        // Counts every row of the set, not only the rows of the current category.
        buff.append(results.size() + "\n");
        buff.append(strings[17]);
        buff.append(strings[100]);
        buff.append(LocaleStrings.getLocalized(strings[104])).append(" ");
        buff.append(strings[102]).append(query).append(strings[108]);
        buff.append(strings[95]);
        // Must run before the row loop and the pager. It resets total and may change mode and
        // groupColumn, and both of those steps read the new values.
        buff.append(buildTypeSummary());

        // search history entries
        final StringBuffer selector = new StringBuffer(strings[61]);
        selector.append(strings[109]);
        selector.append(strings[25]);
        selector.append(strings[54]);
        selector.append(strings[59]);
        // History is read from the shared search engine on each render; a null list leaves the
        // selector with no entries.
        final LinkedList history = AppContext.getSearchEngine().getHistory();
        if (null != history) {
            for (Object aHistory : history) {
                String item = (String) aHistory;
                // Null and empty history items are skipped.
                if (null != item && item.length() > 0) {
                    selector.append(strings[107]);
                    selector.append(strings[32]);
                    selector.append("");
                    // Each item is sent whole as link data but labelled with at most its first 15
                    // characters, so quarterly budget report shows as quarterly budge.
                    selector.append(item);
                    selector.append(strings[4]);
                    selector.append(item.substring(0, Math.min(15, item.length())));
                    selector.append(strings[96]);
                }
            }
        }
        selector.append(strings[99]);

        buff.append(selector);
        buff.append(strings[103]);
        buff.append(strings[106]);

        // Puts the row separator between rows and never before the first one.
        boolean first = true;

        for (ResultRow row : results) {
            final ResultItem entry = row.getItem();

            // Each case filters rows and counts only the rows it keeps, so paging works within the
            // current category. An unknown mode lists no rows.
            switch (this.mode) {

                case 0:
                    if (entry instanceof TextEntry) {
                        // count is raised for every match, shown or not, so a match is written
                        // only when its number falls in the window (start, start+10].
                        if (++count > start && count <= (start + 10)) {
                            if (!first) {
                                buff.append(strings[110]);
                            } else {
                                first = false;
                            }
                            buff.append(buildTextRow(row));
                        }
                    }
                    break;
                case 1:
                    // Mode 1 keeps record rows whose first hit column is 1.
                    if (entry instanceof RecordEntry && row.getColumns()[0] == 1) {
                        if (++count > start && count <= (start + 10)) {
                            if (!first) {
                                buff.append(strings[110]);
                            } else {
                                first = false;
                            }
                            buff.append(buildRecordRow(row));
                        }
                    }
                    break;
                case 2:
                    // Mode 2 keeps record rows hit in column 184; their row adds that column's
                    // text with the matches marked.
                    if (entry instanceof RecordEntry && row.getColumns()[0] == 184) {
                        if (++count > start && count <= (start + 10)) {
                            if (!first) {
                                buff.append(strings[110]);
                            } else {
                                first = false;
                            }
                            buff.append(buildRecordWithNote(row));
                        }
                    }
                    break;
                case 3:
                    if (entry instanceof RecordEntry) {
                        // Only rows hit in the group column as settled by buildTypeSummary are
                        // counted.
                        if (row.getColumns()[0] == groupColumn) {
                            // The block key is record value 181, which must be an Integer or the
                            // cast fails.
                            final Integer key = (Integer) ((RecordEntry) entry).getValue(181);
                            if (++count > start && count <= (start + 10)) {
                                if (!first) {
                                    buff.append(strings[110]);
                                } else {
                                    first = false;
                                }
                                // A row whose key equals that of the previous shown row drops its
                                // header, so keys 7, 7, 9 give headers on the first and third rows
                                // only. lastKey changes only for rows that are shown.
                                buff.append(buildRowBlock(row, java.util.Objects.equals(lastKey, key)));
                                lastKey = key;
                            }
                        }
                    }
                    break;
                case 4:
                    if (entry instanceof RecordEntry) {
                        // Mode 4 uses the same group column match as mode 3, but writes date cells
                        // and never merges rows.
                        if (row.getColumns()[0] == groupColumn) {
                            if (++count > start && count <= (start + 10)) {
                                if (!first) {
                                    buff.append(strings[110]);
                                } else {
                                    first = false;
                                }
                                buff.append(buildLinkedRow(row));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // The pager follows the rows and depends on the total that the summary set earlier.
        buff.append(strings[105]);
        buff.append(buildPagerBar());
        buff.append(strings[97]);

        setText(buff.toString());
        // Moving the caret to 0 scrolls the view back to the top of the new page.
        setCaretPosition(0);
        setVisible(true);

        // reset last key for block rendering
        lastKey = -1;

        // If the text read back from the document differs from the built markup, a navigator is
        // built over the new links and the first link is selected. If it matches, the existing
        // navigator restores its earlier selection. Both paths return true.
        final boolean set = getText().equals(buff.toString());
        if (!set) {
            buildNavigator();
            return true;
        }

        navigator.restoreSelection(this);
        return true;
    }

    /**
     * Builds the compact layout. It uses the same row filters and paging window as renderPage, but
     * puts buildAltSummary at the top, uses the compact row builders, puts buildPageLinks after
     * the rows and ends with the history list. As in renderPage, the summary must come first so
     * that the loop and the page links see the settled mode, groupColumn and total.
     */
    private boolean renderSummary(final int mode) {
        counter = 0;
        this.mode = mode;
        final StringBuffer buff = new StringBuffer();
        int count = 0;
        final int start = (page - 1) * 10;

        buff.append(titleHtml());
        buff.append(buildAltSummary());
        buff.append(strings[112]);
        buff.append(strings[58]);

        // The heading shows the localized label followed by the query.
        buff.append(LocaleStrings.getLocalized(strings[104])).append(" ").append(strings[115]).append(query).append(strings[116])
                .append(strings[61]);

        for (ResultRow row : results) {
            final ResultItem entry = row.getItem();

            // Same per-mode filter and counting as renderPage. Here the separators come from
            // counter inside the row builders rather than from a first flag.
            switch (this.mode) {

                case 0:
                    if (entry instanceof TextEntry) {
                        if (++count > start && count <= (start + 10)) {
                            buff.append(buildTextRowCompact(row));
                        }
                    }
                    break;
                case 1:
                    if (entry instanceof RecordEntry && row.getColumns()[0] == 1) {
                        if (++count > start && count <= (start + 10)) {
                            buff.append(buildRecordCompact(row));
                        }
                    }
                    break;
                case 2:
                    if (entry instanceof RecordEntry && row.getColumns()[0] == 184) {
                        if (++count > start && count <= (start + 10)) {
                            buff.append(buildRecordExtended(row));
                        }
                    }
                    break;
                case 3:
                    if (entry instanceof RecordEntry) {
                        if (row.getColumns()[0] == groupColumn) {
                            final Integer key = (Integer) ((RecordEntry) entry).getValue(181);
                            if (++count > start && count <= (start + 10)) {
                                // The same block merge as in renderPage: a repeated key drops the
                                // compact header.
                                buff.append(buildRowBlockCompact(row, java.util.Objects.equals(lastKey, key)));
                                lastKey = key;
                            }
                        }
                    }
                    break;
                case 4:
                    if (entry instanceof RecordEntry) {
                        if (row.getColumns()[0] == groupColumn) {
                            if (++count > start && count <= (start + 10)) {
                                buff.append(buildLinkedRowExtended(row));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Page links are built after the loop from the total the summary set.
        buff.append(buildPageLinks());
        buff.append(strings[119]);
        buff.append(strings[112]);

        // search history entries
        final StringBuffer selector = new StringBuffer(strings[113]);
        final LinkedList history = AppContext.getSearchEngine().getHistory();
        if (null != history) {
            for (Object aHistory : history) {
                String item = (String) aHistory;
                if (null != item && item.length() > 0) {
                    selector.append(strings[111]);
                    // Each history item gets the same prefix as in renderPage, so handleLink runs
                    // a new search for the full item while the label shows at most 15 characters.
                    selector.append(link(item.substring(0, Math.min(15, item.length())), strings[32], item));
                    selector.append("\n");
                }
            }
        }
        selector.append(strings[121]);
        selector.append(strings[119]);

        buff.append(selector);
        buff.append(strings[118]);
        buff.append(strings[117]);
        buff.append(strings[120]);
        buff.append(strings[114]);

        setText(buff.toString());
        setCaretPosition(0);
        setVisible(true);

        // reset last key for block rendering
        lastKey = -1;

        final boolean set = getText().equals(buff.toString());
        if (!set) {
            buildNavigator();
            return true;
        }

        navigator.restoreSelection(this);
        return true;
    }

    /**
     * Collects the anchors of the current HTML document into a new LinkNavigator. Index 0 is
     * selected only when at least one link exists, so select is never called on an empty list.
     */
    private void buildNavigator() {
        final Vector links = LinkCollector.collectLinks((HTMLDocument) getDocument());
        navigator = new LinkNavigator(links);
        if (links.size() > 0) {
            navigator.select(this, 0);
        }
    }

    /**
     * Builds the extended pager as table cells: first, previous, the shown range, next and last.
     * First and previous become page links only when page > 1, and next and last only when page <
     * pages. Otherwise the label is written as plain text with a different cell style.
     */
    private String buildPagerBar() {
        // This is the ceiling of total/10 by integer division: total 25 gives 3 pages and total 10
        // gives 1. Total 0 gives (-1/10)+1 = 1, because Java division truncates toward zero.
        final int pages = ((total - 1) / 10) + 1;
        final StringBuffer pager = new StringBuffer();
        pager.append(strings[92]);
        pager.append(strings[53]);
        pager.append(strings[93]);
        pager.append(strings[91]);
        pager.append(strings[83]);
        pager.append(strings[85]);
        pager.append(strings[53]);
        pager.append(strings[80]);
        String nowPlaying = LocaleStrings.getLocalized(strings[41]);
        // On page 1 the first-page label stays plain text.
        if (page > 1) {
            pager.append(strings[94]);
            nowPlaying = link(nowPlaying, strings[29], "");
        } else {
            pager.append(strings[82]);
        }
        pager.append(nowPlaying);
        pager.append(strings[17]);
        pager.append(strings[80]);
        pager.append(strings[87]);
        pager.append(strings[90]);
        pager.append(strings[89]);
        pager.append(strings[17]);
        pager.append(strings[79]);
        pager.append(strings[81]);
        pager.append(strings[83]);
        pager.append(strings[85]);
        pager.append(strings[53]);
        pager.append(strings[80]);
        pager.append(strings[94]);

        String prev = strings[84] + LocaleStrings.getLocalized(strings[40]);
        if (page > 1) {
            pager.append(strings[94]);
            // Previous carries page-1 as link data, which handleLink parses as the new page
            // number.
            prev = link(prev, strings[29], String.valueOf(page - 1));
        } else {
            pager.append(strings[82]);
        }
        pager.append(prev);
        pager.append(strings[17]);
        pager.append(strings[80]);
        pager.append(strings[87]);
        pager.append(strings[90]);
        pager.append(strings[89]);
        pager.append(strings[17]);
        pager.append(strings[79]);
        pager.append(strings[88]);
        pager.append(LocaleStrings.getLocalized(strings[44]));
        pager.append(strings[13]);
        // Shown range: page 3 with total 25 reads 21 to 25 of 25, because Math.min caps the upper
        // end on the last page.
        pager.append(String.valueOf(((page - 1) * 10) + 1));
        pager.append(strings[13]);
        pager.append(LocaleStrings.getLocalized(strings[37]));
        pager.append(strings[13]);
        pager.append(String.valueOf(Math.min(page * 10, total)));
        pager.append(strings[13]);
        pager.append(LocaleStrings.getLocalized(strings[43]));
        pager.append(strings[13]);
        pager.append(String.valueOf(total));
        pager.append(strings[13]);
        pager.append(strings[13]);
        pager.append(strings[79]);
        pager.append(strings[81]);
        pager.append(strings[83]);
        pager.append(strings[85]);
        pager.append(strings[53]);
        pager.append(strings[80]);
        pager.append(strings[94]);
        String next = LocaleStrings.getLocalized(strings[45]) + strings[86];
        if (page < pages) {
            pager.append(strings[94]);
            // Next carries page+1 and is offered only while a later page exists.
            next = link(next, strings[29], String.valueOf(page + 1));
        } else {
            pager.append(strings[82]);
        }
        pager.append(next);
        pager.append(strings[17]);
        pager.append(strings[80]);
        pager.append(strings[87]);
        pager.append(strings[90]);
        pager.append(strings[89]);
        pager.append(strings[17]);
        pager.append(strings[79]);
        pager.append(strings[81]);
        pager.append(strings[83]);
        pager.append(strings[85]);
        pager.append(strings[53]);
        pager.append(strings[80]);
        String last = LocaleStrings.getLocalized(strings[38]);
        if (page < pages) {
            // Last carries the computed page count as its target page.
            last = link(last, strings[29], String.valueOf(pages));
            pager.append(strings[94]);
        } else {
            pager.append(strings[82]);
        }
        pager.append(last);
        pager.append(strings[17]);
        pager.append(strings[80]);
        pager.append(strings[87]);
        pager.append(strings[90]);
        pager.append(strings[89]);
        pager.append(strings[17]);
        pager.append(strings[93]);
        pager.append(strings[87]);
        pager.append(strings[90]);
        return pager.toString();
    }

    /**
     * Compact pager: the shown-range text, then first, previous, next and last. It uses the same
     * link conditions and target pages as buildPagerBar but no cell markup, and labels without a
     * link stay plain text.
     */
    private String buildPageLinks() {

        // Same page count as buildPagerBar: total 25 gives 3, and total 0 gives 1.
        final int pages = ((total - 1) / 10) + 1;
        final StringBuffer pager = new StringBuffer();

        pager.append(strings[42]);
        pager.append(LocaleStrings.getLocalized(strings[44]));
        pager.append(" ");
        pager.append(String.valueOf(((page - 1) * 10) + 1));
        pager.append(" ");
        pager.append(LocaleStrings.getLocalized(strings[37]));
        pager.append(" ");
        pager.append(String.valueOf(Math.min(page * 10, total)));
        pager.append(" ");
        pager.append(LocaleStrings.getLocalized(strings[43]));
        pager.append(" ");
        pager.append(String.valueOf(total));
        pager.append(strings[46]);
        String nowPlaying = LocaleStrings.getLocalized(strings[41]);
        if (page > 1) {
            nowPlaying = link(nowPlaying, strings[29], "");
        }
        pager.append(nowPlaying);
        pager.append(strings[27]);
        String prev = LocaleStrings.getLocalized(strings[40]);
        if (page > 1) {
            prev = link(prev, strings[29], String.valueOf(page - 1));
        }
        pager.append(prev);
        pager.append(strings[27]);
        String next = LocaleStrings.getLocalized(strings[45]);
        if (page < pages) {
            next = link(next, strings[29], String.valueOf(page + 1));
        }
        pager.append(next);
        pager.append(strings[27]);
        String last = LocaleStrings.getLocalized(strings[38]);
        if (page < pages) {
            last = link(last, strings[29], String.valueOf(pages));
        }
        pager.append(last);
        pager.append(strings[39]);
        return pager.toString();
    }

    /**
     * Fixed opening markup of the extended page.
     */
    private String headerHtml() {
        return strings[48];
    }

    /**
     * Fixed opening markup of the compact page.
     */
    private String titleHtml() {
        return strings[71];
    }

    /**
     * Counts rows per first hit column into columnCounts, sets total for the category that the
     * mode shows, and writes one summary entry per column with hits. Outside mode 4 it walks
     * columns 6, 1, 184 and then 150-179, and a mode whose column has no rows moves on to the
     * next. So mode 0 with no column-6 rows but five column-1 rows ends as mode 1 with total 5.
     * Mode 4 lists date columns 2, 17, 22, 131, 39-48, 140-149 and 62-71.
     */
    private String buildTypeSummary() {

        final StringBuffer summary = new StringBuffer();
        summary.append(strings[53]);
        summary.append(strings[52]);
        summary.append(strings[58]);
        summary.append(strings[50]);

        columnCounts = new HashMap<Integer, Integer>();
        total = 0;   // counted again for every page shown
        for (ResultRow resultRow : results) {
            // Rows are keyed by their first hit column only; later columns of a row are not
            // counted.
            final Integer key = resultRow.getColumns()[0];
            if (columnCounts.containsKey(key)) {
                final Integer i = columnCounts.get(key);
                columnCounts.put(key, i + 1);
            } else {
                columnCounts.put(key, 1);
            }
        }
        summary.append(strings[61]);
        summary.append(strings[51]);
        summary.append(strings[25]);
        summary.append(strings[54]);
        summary.append(strings[59]);

        // Column names for the 150-179 range and the date ranges come from the current pane's
        // entry table.
        final EntryTableModel type = AppContext.getCurrentPane().getEntryTable();

        // the counts per column pick the first non-empty category for the current mode
        if (4 != mode) {
            Integer count = columnCounts.get(new Integer(6));
            if (null != count && count.intValue() > 0) {
                if (0 == mode) {
                    total = count.intValue();
                }
                summary.append(strings[57]);
                summary.append(String.valueOf(6));
                summary.append(strings[4]);
                summary.append(LocaleStrings.getLocalized(strings[24]));
                summary.append(strings[60]);
                summary.append(count);
                summary.append(strings[49]);
            } else {
                // The fallback works in one pass because each later check sees the mode that the
                // earlier one set. Mode 0 moves to 1, to 2 if column 1 is empty too, and then to
                // 3.
                if (mode == 0) mode = 1;
            }
            count = columnCounts.get(new Integer(1));
            if (null != count && count.intValue() > 0) {
                if (1 == mode) {
                    total = count.intValue();
                }
                summary.append(strings[57]);
                summary.append(String.valueOf(1));
                summary.append(strings[4]);
                summary.append(LocaleStrings.getLocalized(strings[12]));
                summary.append(strings[60]);
                summary.append(count);
                summary.append(strings[49]);
            } else {
                if (mode == 1) mode = 2;
            }
            count = columnCounts.get(new Integer(184));
            if (null != count && count.intValue() > 0) {
                if (2 == mode) {
                    total = count.intValue();
                }
                summary.append(strings[57]);
                summary.append(String.valueOf(184));
                summary.append(strings[4]);
                summary.append(LocaleStrings.getLocalized(strings[15]));
                summary.append(strings[56]);
                summary.append(count);
                summary.append(strings[49]);
            } else {
                if (mode == 2) mode = 3;
            }
            for (int i = 150; i <= 179; i++) {
                count = columnCounts.get(i);
                if (null != count && count.intValue() > 0) {
                    // With counts 152:4 and 160:7 and groupColumn 160, total becomes 4 and then 7.
                    // With groupColumn 152 it stays 4, because 160 is neither the first column
                    // with hits nor the chosen one.
                    if (3 == mode && (0 == total || i == groupColumn)) {   // the chosen group column, else the first column with hits
                        total = count.intValue();
                    }
                    summary.append(strings[23]);
                    summary.append(strings[8]);
                    // Category link: the prefix plus the column number, which handleLink maps to
                    // mode 3 for this range.
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(count);
                    summary.append(strings[19]);
                }
            }
            // The same fallback chain is checked again after the listing. It can only move the
            // mode and leaves total as set above.
            if (mode == 0) {
                count = columnCounts.get(new Integer(6));
                if (null == count || count.intValue() < 1) {
                    mode = 1;
                }
            }
            if (mode == 1) {
                count = columnCounts.get(new Integer(1));
                if (null == count || count.intValue() < 1) {
                    mode = 2;
                }
            }
            if (mode == 2) {
                count = columnCounts.get(new Integer(184));
                if (null == count || count.intValue() < 1) {
                    mode = 3;
                }
            }
            // If no column in 150-179 has rows, groupColumn keeps its old value and total stays 0,
            // so the row loop lists nothing in mode 3.
            if (mode == 3 && !columnCounts.containsKey(groupColumn)) {   // a chosen column with hits stays the group column
                for (int i = 150; i <= 179; i++) {
                    final Integer groupMax = columnCounts.get(new Integer(i));
                    if (null != groupMax && groupMax.intValue() > 0) {
                        groupColumn = i;
                        break;
                    }
                }
            }
        } else {

            // In mode 4, column 2 sets total first; each later column sets it only while it is
            // still 0.
            Integer groupMax = columnCounts.get(new Integer(2));

            if (null != groupMax && groupMax.intValue() > 0) {
                total = groupMax.intValue();
                if (!columnCounts.containsKey(groupColumn)) {   // a chosen date column with hits stays the group column
                    groupColumn = 2;
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[22]), strings[9], String.valueOf(2)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }

            groupMax = columnCounts.get(new Integer(17));
            if (null != groupMax && groupMax.intValue() > 0) {
                if (0 == total) {
                    total = groupMax.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[5]), strings[9], String.valueOf(17)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }
            groupMax = columnCounts.get(new Integer(22));

            if (null != groupMax && groupMax.intValue() > 0) {
                if (0 == total) {
                    total = groupMax.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[11]), strings[9], String.valueOf(22)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }

            groupMax = columnCounts.get(new Integer(131));

            if (null != groupMax && groupMax.intValue() > 0) {
                if (0 == total) {
                    total = groupMax.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[14]), strings[9], String.valueOf(131)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }

            for (int i = 39; i <= 48; i++) {
                groupMax = columnCounts.get(new Integer(i));

                if (null != groupMax && groupMax.intValue() > 0) {
                    if (0 == total) {
                        total = groupMax.intValue();
                    }
                    summary.append(strings[21]);
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(groupMax);
                    summary.append(strings[19]);
                }
            }
            for (int i = 140; i <= 149; i++) {
                groupMax = columnCounts.get(new Integer(i));

                if (null != groupMax && groupMax.intValue() > 0) {
                    if (0 == total) {
                        total = groupMax.intValue();
                    }
                    summary.append(strings[21]);
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(groupMax);
                    summary.append(strings[19]);
                }
            }
            for (int i = 62; i <= 71; i++) {
                groupMax = columnCounts.get(new Integer(i));

                if (null != groupMax && groupMax.intValue() > 0) {
                    if (0 == total) {
                        total = groupMax.intValue();
                    }
                    summary.append(strings[21]);
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(groupMax);
                    summary.append(strings[19]);
                }
            }
            // The chosen date column overrides the first-hit total, so counts 2:3 and 17:8 with
            // groupColumn 17 end with total 8.
            if (columnCounts.containsKey(groupColumn)) {
                total = columnCounts.get(groupColumn);   // the pager counts the rows of the group column shown
            }
            if (mode == 0) {
                groupMax = columnCounts.get(new Integer(6));
                if (null == groupMax || groupMax.intValue() < 1) {
                    mode = 1;
                }
            }
        }

        summary.append(strings[55]);

        return summary.toString();
    }

    /**
     * Compact counterpart of buildTypeSummary. It counts rows the same way and changes mode,
     * groupColumn and total in the same way, but writes every category as a link and puts the
     * total row count in its heading. renderSummary calls it before its row loop for the same
     * reason.
     */
    private String buildAltSummary() {
        final StringBuffer summary = new StringBuffer();
        summary.append(strings[20]);
        summary.append(strings[6]);
        summary.append(LocaleStrings.getLocalized(strings[7]));
        summary.append(strings[13]);
        summary.append(results.size());
        summary.append(strings[10]);

        columnCounts = new HashMap<Integer, Integer>();
        total = 0;   // counted again for every page shown
        for (ResultRow resultRow : results) {
            final Integer key = resultRow.getColumns()[0];
            if (columnCounts.containsKey(key)) {
                final Integer i = columnCounts.get(key);
                columnCounts.put(key, i + 1);
            } else {
                columnCounts.put(key, 1);
            }
        }
        summary.append(strings[18]);
        final EntryTableModel type = AppContext.getCurrentPane().getEntryTable();

        // the counts per column pick the first non-empty category for the current mode
        if (4 != mode) {
            // The fallback chain and the total rules here match buildTypeSummary step for step, so
            // a change to one needs the same change in the other.
            Integer count = columnCounts.get(new Integer(6));
            if (null != count && count.intValue() > 0) {
                if (0 == mode) {
                    total = count.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[24]), strings[9], String.valueOf(6)));
                summary.append(strings[16]);
                summary.append(count);
                summary.append(strings[19]);
            } else {
                if (mode == 0) mode = 1;
            }
            count = columnCounts.get(new Integer(1));
            if (null != count && count.intValue() > 0) {
                if (1 == mode) {
                    total = count.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[12]), strings[9], String.valueOf(1)));
                summary.append(strings[16]);
                summary.append(count);
                summary.append(strings[19]);
            } else {
                if (mode == 1) mode = 2;
            }
            count = columnCounts.get(new Integer(184));
            if (null != count && count.intValue() > 0) {
                if (2 == mode) {
                    total = count.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[15]), strings[9], String.valueOf(184)));
                summary.append(strings[16]);
                summary.append(count);
                summary.append(strings[19]);
            } else {
                if (mode == 2) mode = 3;
            }
            for (int i = 150; i <= 179; i++) {
                count = columnCounts.get(i);
                if (null != count && count.intValue() > 0) {
                    if (3 == mode && (0 == total || i == groupColumn)) {   // the chosen group column, else the first column with hits
                        total = count.intValue();
                    }
                    summary.append(strings[23]);
                    summary.append(strings[8]);
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(count);
                    summary.append(strings[19]);
                }
            }
            if (mode == 0) {
                count = columnCounts.get(new Integer(6));
                if (null == count || count.intValue() < 1) {
                    mode = 1;
                }
            }
            if (mode == 1) {
                count = columnCounts.get(new Integer(1));
                if (null == count || count.intValue() < 1) {
                    mode = 2;
                }
            }
            if (mode == 2) {
                count = columnCounts.get(new Integer(184));
                if (null == count || count.intValue() < 1) {
                    mode = 3;
                }
            }
            if (mode == 3 && !columnCounts.containsKey(groupColumn)) {   // a chosen column with hits stays the group column
                for (int i = 150; i <= 179; i++) {
                    final Integer groupMax = columnCounts.get(new Integer(i));
                    if (null != groupMax && groupMax.intValue() > 0) {
                        groupColumn = i;
                        break;
                    }
                }
            }
        } else {

            Integer groupMax = columnCounts.get(new Integer(2));

            if (null != groupMax && groupMax.intValue() > 0) {
                // Unboxes the Integer count, with the same effect as intValue() in
                // buildTypeSummary.
                total = groupMax;
                if (!columnCounts.containsKey(groupColumn)) {   // a chosen date column with hits stays the group column
                    groupColumn = 2;
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[22]), strings[9], String.valueOf(2)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }

            groupMax = columnCounts.get(new Integer(17));
            if (null != groupMax && groupMax.intValue() > 0) {
                if (0 == total) {
                    total = groupMax.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[5]), strings[9], String.valueOf(17)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }
            groupMax = columnCounts.get(new Integer(22));

            if (null != groupMax && groupMax.intValue() > 0) {
                if (0 == total) {
                    total = groupMax.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[11]), strings[9], String.valueOf(22)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }

            groupMax = columnCounts.get(new Integer(131));

            if (null != groupMax && groupMax.intValue() > 0) {
                if (0 == total) {
                    total = groupMax.intValue();
                }
                summary.append(strings[21]);
                summary.append(link(LocaleStrings.getLocalized(strings[14]), strings[9], String.valueOf(131)));
                summary.append(strings[16]);
                summary.append(groupMax);
                summary.append(strings[19]);
            }

            for (int i = 39; i <= 48; i++) {
                groupMax = columnCounts.get(new Integer(i));

                if (null != groupMax && groupMax.intValue() > 0) {
                    if (0 == total) {
                        total = groupMax.intValue();
                    }
                    summary.append(strings[21]);
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(groupMax);
                    summary.append(strings[19]);
                }
            }
            for (int i = 140; i <= 149; i++) {
                groupMax = columnCounts.get(new Integer(i));

                if (null != groupMax && groupMax.intValue() > 0) {
                    if (0 == total) {
                        total = groupMax.intValue();
                    }
                    summary.append(strings[21]);
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(groupMax);
                    summary.append(strings[19]);
                }
            }
            for (int i = 62; i <= 71; i++) {
                groupMax = columnCounts.get(new Integer(i));

                if (null != groupMax && groupMax.intValue() > 0) {
                    if (0 == total) {
                        total = groupMax.intValue();
                    }
                    summary.append(strings[21]);
                    summary.append(link(type.getColumnName(i), strings[9], String.valueOf(i)));
                    summary.append(strings[16]);
                    summary.append(groupMax);
                    summary.append(strings[19]);
                }
            }
            if (columnCounts.containsKey(groupColumn)) {
                total = columnCounts.get(groupColumn);   // the pager counts the rows of the group column shown
            }
            if (mode == 0) {
                groupMax = columnCounts.get(new Integer(6));
                if (null == groupMax || groupMax.intValue() < 1) {
                    mode = 1;
                }
            }
        }
        summary.append(strings[17]);
        return summary.toString();
    }


    /**
     * Extended row for a text entry. It writes a link carrying the entry id, labelled with the
     * text and its matches marked, followed by the plain text and its position between two
     * localized labels. handleLink turns the id into a one-element row list for page 2.
     */
    private String buildTextRow(ResultRow row) {
        final TextEntry entry = (TextEntry) row.getItem();
        final String value = entry.getText().trim();

        // The extended layout uses the preview marks; the compact one uses highlightAll.
        final String marked = highlightAllPreview(value, row.getTerms());

        final StringBuffer actionLink = new StringBuffer();
        actionLink.append(strings[26]);
        actionLink.append(strings[2]);
        actionLink.append(strings[30]);
        actionLink.append("");
        actionLink.append(entry.getId().toString());
        actionLink.append(strings[66]);
        actionLink.append(marked);
        actionLink.append(strings[1]);
        actionLink.append(value);
        actionLink.append(" ");
        actionLink.append(LocaleStrings.getLocalized(strings[64]));
        actionLink.append(" ");
        actionLink.append(Integer.toString(entry.getPosition()));
        actionLink.append(" ");
        actionLink.append(LocaleStrings.getLocalized(strings[65]));
        actionLink.append("");
        actionLink.append(strings[25]);

        return actionLink.toString();
    }

    /**
     * Extended mode 1 row: the header link, the detail cells and the action link inside the row
     * wrapper.
     */
    private String buildRecordRow(ResultRow row) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        final StringBuffer buff = new StringBuffer(strings[26]);
        buff.append(buildRecordHeader(row, entry));
        buff.append(buildRecordDetails(entry));
        buff.append(buildActionLink(entry));
        buff.append(strings[25]);
        return buff.toString();
    }

    /**
     * Header link for a record. The label is record value 1 with the matches marked; the data is
     * record value 10, which handleLink looks up in the entry table. Value 1 must be a non-null
     * String because it is trimmed.
     */
    private String buildRecordHeader(final ResultRow row, final RecordEntry entry) {
        final String link = highlightAllPreview(((String) entry.getValue(1)).trim(), row.getTerms());

        final StringBuffer columnLabel = new StringBuffer();
        columnLabel.append(strings[2]);
        columnLabel.append(strings[33]);
        columnLabel.append("");
        columnLabel.append((String) entry.getValue(10));
        columnLabel.append(strings[66]);
        columnLabel.append(link);
        columnLabel.append(strings[1]);
        return columnLabel.toString();
    }

    /**
     * Action link with the same record key (value 10) under a different prefix; handleLink opens
     * that record on page 0.
     */
    private String buildActionLink(final RecordEntry entry) {
        final StringBuffer buff = new StringBuffer();
        buff.append(strings[2]);
        buff.append(strings[0]);
        buff.append("");
        buff.append((String) entry.getValue(10));
        buff.append(strings[4]);
        buff.append(strings[3]);
        buff.append(strings[1]);
        return buff.toString();
    }

    /**
     * Detail cells: values 2 and 3 formatted as dates, value 4 as text, and value 6, or a
     * localized placeholder when it is null or empty. Values 2 and 3 must be Dates, and value 4
     * must be non-null.
     */
    private String buildRecordDetails(final RecordEntry entry) {
        final StringBuffer buff = new StringBuffer();
        buff.append(wrapCell(LocaleStrings.getLocalized(strings[77])));
        buff.append(strings[28]);
        final Date created = (Date) entry.getValue(2);
        buff.append(dateFormat.format(created));
        buff.append(strings[27]);
        buff.append(wrapCell(LocaleStrings.getLocalized(strings[78])));
        buff.append(strings[28]);
        final Date modified = (Date) entry.getValue(3);
        buff.append(dateFormat.format(modified));
        buff.append(strings[27]);
        buff.append(wrapCell(LocaleStrings.getLocalized(strings[76])));
        buff.append(strings[28]);
        buff.append(entry.getValue(4).toString());
        buff.append(strings[46]);
        buff.append(wrapCell(LocaleStrings.getLocalized(strings[24])));
        buff.append(strings[28]);
        String bList = (String) entry.getValue(6);
        if (null == bList || bList.length() < 1) {
            bList = LocaleStrings.getLocalized(strings[74]);
        }
        buff.append(bList);
        return buff.toString() + strings[75];
    }

    /**
     * Extended mode 2 row: the header, the detail cells, then a labelled cell with record value
     * 184 and its matches marked.
     */
    private String buildRecordWithNote(ResultRow row) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        final String nav = buildRecordHeader(row, entry);
        final StringBuffer buff = new StringBuffer(buildRecordCells(entry));
        buff.append(strings[46]);
        buff.append(wrapCell(LocaleStrings.getLocalized(strings[15])));
        buff.append(strings[28]);
        buff.append(highlightAllPreview((String) entry.getValue(184), row.getTerms()));
        return nav + buff;
    }

    /**
     * Extended mode 3 row: the header only when repeat is false, then the name and marked value of
     * the hit column.
     */
    private String buildRowBlock(ResultRow row, final boolean repeat) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        String link = null;
        if (!repeat) {
            link = buildRecordHeader(row, entry);
        }
        final String fieldContent = buildFieldCell(row, entry);
        return ((null != link) ? link : "") + fieldContent;
    }

    /**
     * Reads the cell from the row's first hit column and labels it with that column's name from
     * the entry table; the value must be a String.
     */
    private String buildFieldCell(ResultRow row, RecordEntry entry) {
        final StringBuffer columnDetail = new StringBuffer();
        final int columnIndex = row.getColumns()[0];

        columnDetail.append(wrapCell(AppContext.getCurrentPane().getEntryTable().getColumnName(columnIndex)));
        columnDetail.append(strings[28]);
        columnDetail.append(highlightAll((String) entry.getValue(columnIndex), row.getTerms()));
        return columnDetail.toString();
    }

    /**
     * Extended mode 4 row: the header link plus the date cells chosen by buildColumnCells.
     */
    private String buildLinkedRow(ResultRow row) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        final String link = buildRecordHeader(row, entry);
        final String columnContent = buildColumnCells(row, entry);
        return link + columnContent;
    }

    /**
     * Picks up to three label/value pairs by the row's first hit column. Column 2 shows 2, 3 and
     * 4; 17 shows 17, 14 and 13; 22 shows 22, 21 and 20; 131 shows 131 and 130; the other listed
     * date columns show only themselves. Any other column returns an empty string. The first two
     * values of a group are formatted as dates and the third with toString.
     */
    private String buildColumnCells(ResultRow row, RecordEntry entry) {
        final EntryTableModel dataColumns = AppContext.getCurrentPane().getEntryTable();
        String field1;
        String field2;
        String field3;
        String value1;
        String value2;
        String value3;
        switch (row.getColumns()[0]) {
            case 2:
                field1 = dataColumns.getColumnName(2);
                field2 = dataColumns.getColumnName(3);
                field3 = dataColumns.getColumnName(4);
                value1 = dateFormat.format(entry.getValue(2));
                value2 = dateFormat.format(entry.getValue(3));
                value3 = entry.getValue(4).toString();
                break;
            case 17:
                field1 = dataColumns.getColumnName(17);
                field2 = dataColumns.getColumnName(14);
                field3 = dataColumns.getColumnName(13);
                value1 = dateFormat.format(entry.getValue(17));
                value2 = dateFormat.format(entry.getValue(14));
                value3 = entry.getValue(13).toString();
                break;
            case 22:
                field1 = dataColumns.getColumnName(22);
                field2 = dataColumns.getColumnName(21);
                field3 = dataColumns.getColumnName(20);
                value1 = dateFormat.format(entry.getValue(22));
                value2 = dateFormat.format(entry.getValue(21));
                value3 = entry.getValue(20).toString();
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                field1 = dataColumns.getColumnName(row.getColumns()[0]);
                field2 = "";
                field3 = "";
                value1 = dateFormat.format(entry.getValue(row.getColumns()[0]));
                value2 = "";
                value3 = "";
                break;
            case 131:
                field1 = dataColumns.getColumnName(131);
                field2 = dataColumns.getColumnName(130);
                field3 = "";
                value1 = dateFormat.format(entry.getValue(131));
                value2 = dateFormat.format(entry.getValue(130));
                value3 = "";
                break;
            default:
                return "";
        }

        final StringBuffer columnBlock = new StringBuffer();
        columnBlock.append(wrapCell(field1));
        columnBlock.append(strings[28]);
        columnBlock.append(value1);
        // The second and third pairs are written only when the switch gave them a value.
        if (!value2.equals("")) {
            columnBlock.append(strings[27]);
            columnBlock.append(wrapCell(field2));
            columnBlock.append(strings[28]);
            columnBlock.append(value2);
        }
        if (!value3.equals("")) {
            columnBlock.append(strings[27]);
            columnBlock.append(wrapCell(field3));
            columnBlock.append(strings[28]);
            columnBlock.append(value3);
        }
        return columnBlock.toString();
    }

    /**
     * Compact text row: a link with the entry id, labelled with the text marked by highlightAll,
     * then a cell with the text and its position. counter puts the separator before every entry
     * except the first of a render.
     */
    private String buildTextRowCompact(ResultRow row) {
        final TextEntry entry = (TextEntry) row.getItem();
        final String value = entry.getText().trim();

        final String marked = highlightAll(value, row.getTerms());

        final StringBuffer actionLinkTag = new StringBuffer();
        actionLinkTag.append(link(marked, strings[30], entry.getId().toString()));

        final StringBuffer snip = new StringBuffer();
        snip.append(cellOpen(4));
        snip.append(value);
        snip.append(" ");
        snip.append(LocaleStrings.getLocalized(strings[64]));
        snip.append(" ");
        snip.append(Integer.toString(entry.getPosition()));
        snip.append(" ");
        snip.append(LocaleStrings.getLocalized(strings[65]));
        snip.append("");
        snip.append(strings[36]);

        return ((counter++ > 0) ? strings[23] : "") + actionLinkTag + strings[46] + snip;
    }

    /**
     * Compact mode 1 row: the header cell, the detail cells and the action cell, joined by the
     * same separator.
     */
    private String buildRecordCompact(ResultRow row) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        final String fieldHeader = buildFieldHeader(row, entry);
        final String fieldDetail = buildRecordCells(entry);
        final String secondaryLink = buildSecondaryLink(entry);
        return fieldHeader + strings[46] + fieldDetail + strings[46] + secondaryLink;
    }

    /**
     * Compact header cell that links record value 10, with the marked value 1 as its label. Like
     * buildTextRowCompact, it raises counter and adds the separator from the second entry on.
     */
    private String buildFieldHeader(ResultRow row, RecordEntry entry) {
        final String highlighted = highlightAll(((String) entry.getValue(1)).trim(), row.getTerms());

        final StringBuffer columnTag = new StringBuffer();
        columnTag.append(cellOpen(5));
        columnTag.append(link(highlighted, strings[33], (String) entry.getValue(10)));
        columnTag.append(strings[36]);
        return ((counter++ > 0) ? strings[23] : "") + columnTag;
    }

    /**
     * Compact action cell using the same prefix and record key as buildActionLink.
     */
    private String buildSecondaryLink(final RecordEntry entry) {
        final StringBuffer ffilterLeftAlt = new StringBuffer();
        ffilterLeftAlt.append(cellOpen(4));
        ffilterLeftAlt.append(link(strings[3], strings[0], (String) entry.getValue(10)));
        ffilterLeftAlt.append(strings[36]);
        return ffilterLeftAlt.toString();
    }

    /**
     * The same detail cells as buildRecordDetails, wrapped in a cell opened by cellOpen(4); the
     * same value type rules apply.
     */
    private String buildRecordCells(final RecordEntry entry) {
        final StringBuffer ffilterRightColumns = new StringBuffer();
        ffilterRightColumns.append(cellOpen(4));
        ffilterRightColumns.append(wrapCell(LocaleStrings.getLocalized(strings[77])));
        ffilterRightColumns.append(strings[28]);
        final Date created = (Date) entry.getValue(2);
        ffilterRightColumns.append(dateFormat.format(created));
        ffilterRightColumns.append(strings[27]);
        ffilterRightColumns.append(wrapCell(LocaleStrings.getLocalized(strings[78])));
        ffilterRightColumns.append(strings[28]);
        final Date modified = (Date) entry.getValue(3);
        ffilterRightColumns.append(dateFormat.format(modified));
        ffilterRightColumns.append(strings[27]);
        ffilterRightColumns.append(wrapCell(LocaleStrings.getLocalized(strings[76])));
        ffilterRightColumns.append(strings[28]);
        ffilterRightColumns.append(entry.getValue(4).toString());
        ffilterRightColumns.append(strings[46]);
        ffilterRightColumns.append(wrapCell(LocaleStrings.getLocalized(strings[24])));
        ffilterRightColumns.append(strings[28]);
        String bList = (String) entry.getValue(6);
        if (null == bList || bList.length() < 1) {
            bList = LocaleStrings.getLocalized(strings[74]);
        }
        ffilterRightColumns.append(bList);
        ffilterRightColumns.append(strings[36]);
        return ffilterRightColumns.toString();
    }

    /**
     * Compact mode 2 row: the header, the detail cells, and a cell with value 184 marked by
     * highlightAll.
     */
    private String buildRecordExtended(ResultRow row) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        final String header = buildFieldHeader(row, entry);
        final StringBuffer ffilter = new StringBuffer(buildRecordCells(entry));
        ffilter.append(strings[46]);
        ffilter.append(cellOpen(4));
        ffilter.append(wrapCell(LocaleStrings.getLocalized(strings[15])));
        ffilter.append(strings[28]);
        ffilter.append(highlightAll((String) entry.getValue(184), row.getTerms()));
        ffilter.append(strings[36]);
        return header + strings[46] + ffilter;
    }

    /**
     * Compact mode 3 row: the header only when the block key changed, then the hit column cell.
     */
    private String buildRowBlockCompact(ResultRow row, final boolean repeat) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        String link = null;
        if (!repeat) {
            link = buildFieldHeader(row, entry);
        }
        final String columnContent = buildRecordCellsCompact(row, entry);
        return ((null != link) ? link : "") + columnContent;
    }

    /**
     * Compact mode 4 row: the header plus the date pairs from buildColumnCellsOpt.
     */
    private String buildLinkedRowExtended(ResultRow row) {
        final RecordEntry entry = (RecordEntry) row.getItem();
        final String link = buildFieldHeader(row, entry);
        final String columnContent = buildColumnCellsOpt(row, entry);
        return link + strings[46] + columnContent;
    }

    /**
     * Same column-to-pair choice as buildColumnCells, used by the compact layout. The two must
     * change together to keep both layouts in step.
     */
    private String buildColumnCellsOpt(ResultRow row, RecordEntry entry) {
        final EntryTableModel dataColumns = AppContext.getCurrentPane().getEntryTable();

        String field1;
        String field2;
        String field3;
        String value1;
        String value2;
        String value3;
        switch (row.getColumns()[0]) {
            case 2:
                field1 = dataColumns.getColumnName(2);
                field2 = dataColumns.getColumnName(3);
                field3 = dataColumns.getColumnName(4);
                value1 = dateFormat.format(entry.getValue(2));
                value2 = dateFormat.format(entry.getValue(3));
                value3 = entry.getValue(4).toString();
                break;
            case 17:
                field1 = dataColumns.getColumnName(17);
                field2 = dataColumns.getColumnName(14);
                field3 = dataColumns.getColumnName(13);
                value1 = dateFormat.format(entry.getValue(17));
                value2 = dateFormat.format(entry.getValue(14));
                value3 = entry.getValue(13).toString();
                break;
            case 22:
                field1 = dataColumns.getColumnName(22);
                field2 = dataColumns.getColumnName(21);
                field3 = dataColumns.getColumnName(20);
                value1 = dateFormat.format(entry.getValue(22));
                value2 = dateFormat.format(entry.getValue(21));
                value3 = entry.getValue(20).toString();
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                field1 = dataColumns.getColumnName(row.getColumns()[0]);
                field2 = "";
                field3 = "";
                value1 = dateFormat.format(entry.getValue(row.getColumns()[0]));
                value2 = "";
                value3 = "";
                break;
            case 131:
                field1 = dataColumns.getColumnName(131);
                field2 = dataColumns.getColumnName(130);
                field3 = "";
                value1 = dateFormat.format(entry.getValue(131));
                value2 = dateFormat.format(entry.getValue(130));
                value3 = "";
                break;
            default:
                return "";
        }

        final StringBuffer columnBlock = new StringBuffer();
        columnBlock.append(wrapCell(field1));
        columnBlock.append(strings[28]);
        columnBlock.append(value1);
        if (!value2.equals("")) {
            columnBlock.append(strings[27]);
            columnBlock.append(wrapCell(field2));
            columnBlock.append(strings[28]);
            columnBlock.append(value2);
        }
        if (!value3.equals("")) {
            columnBlock.append(strings[27]);
            columnBlock.append(wrapCell(field3));
            columnBlock.append(strings[28]);
            columnBlock.append(value3);
        }
        return columnBlock.toString();
    }

    /**
     * Compact hit-column cell, led by the separator; the row's first hit column gives both the
     * label and the value.
     */
    private String buildRecordCellsCompact(final ResultRow row, final RecordEntry entry) {
        final StringBuffer ffilter = new StringBuffer();
        ffilter.append(cellOpen(4));
        final int colIndex = row.getColumns()[0];
        ffilter.append(wrapCell(AppContext.getCurrentPane().getEntryTable().getColumnName(colIndex)));
        ffilter.append(strings[28]);
        ffilter.append(highlightAll((String) entry.getValue(colIndex), row.getTerms()));
        ffilter.append(strings[36]);
        return strings[46] + ffilter;
    }

    /**
     * Applies highlight once per String term, in order; Date terms are skipped. Each pass runs on
     * the previous result, so a later term can match text inside marks added earlier.
     */
    private String highlightAll(String value, final Vector markers) {
        for (Object marker : markers) {
            if (marker instanceof String) {
                value = highlight(value, (String) marker);
            }
        }
        return value;
    }

    /**
     * Same as highlightAll but with the preview mark pair.
     */
    private String highlightAllPreview(String value, final Vector markers) {
        for (Object marker : markers) {
            if (marker instanceof String) {
                value = highlightPreview(value, (String) marker);
            }
        }
        return value;
    }

    /**
     * Wraps every case-insensitive occurrence of term in the mark pair and returns the result; a
     * null value gives an empty string. The search runs on a lowercased copy that is rebuilt from
     * the buffer after each match, so its indices line up with the buffer, including marks already
     * inserted.
     */
    private String highlight(final String value, final String term) {
        if (value == null) {
            return "";
        }
        String target = value.toLowerCase();
        String test = term.toLowerCase();
        final StringBuffer tVal = new StringBuffer(value);
        int offset = 0;
        final String mark = strings[72];
        final String tEnd = strings[73];
        int start;
        while ((start = target.indexOf(test, offset)) >= 0) {
            // The end mark goes in first at start+term.length(), so inserting the start mark
            // afterwards cannot shift the position the end mark needed.
            tVal.insert(start + term.length(), tEnd);
            tVal.insert(start, mark);
            // For value Abab and term ab, the first match is at 0; the next search begins after
            // the first end mark, so it finds the second ab at 2 plus the length of both marks.
            offset = start + mark.length() + term.length() + tEnd.length();   // just past this occurrence's end mark
            target = tVal.toString().toLowerCase();
        }
        return tVal.toString();
    }

    /**
     * Same algorithm as highlight with the preview mark pair.
     */
    private String highlightPreview(final String value, final String term) {
        if (value == null) {
            return "";
        }
        String target = value.toLowerCase();
        String test = term.toLowerCase();
        final StringBuffer tVal = new StringBuffer(value);
        int offset = 0;
        final String mark = strings[62];
        final String tEnd = strings[63];
        int start;
        while ((start = target.indexOf(test, offset)) >= 0) {
            tVal.insert(start + term.length(), tEnd);
            tVal.insert(start, mark);
            offset = start + mark.length() + term.length() + tEnd.length();   // just past this occurrence's end mark
            target = tVal.toString().toLowerCase();
        }
        return tVal.toString();
    }

    /**
     * Opening cell markup, with depth written as a decimal number after the fixed prefix.
     */
    private String cellOpen(int depth) {
        return strings[47] + Integer.toString(depth) + "";
    }

    /**
     * Builds an anchor whose href is prefix followed by data, which handleLink later takes apart.
     * An extra piece of markup is added only in the extended view. The label is written as given,
     * so callers pass text that is already marked.
     */
    private String link(String label, final String prefix, final String data) {
        final StringBuffer anchorHtml = new StringBuffer();
        anchorHtml.append(strings[69]);
        anchorHtml.append("");
        anchorHtml.append(prefix);
        anchorHtml.append("");
        anchorHtml.append(data);
        anchorHtml.append("");
        if (AppContext.isExtendedView()) {
            anchorHtml.append(strings[68]);
        }
        anchorHtml.append("");
        anchorHtml.append(label);
        anchorHtml.append(strings[70]);
        return anchorHtml.toString();
    }

    /**
     * Surrounds a label with the fixed opening and closing markup.
     */
    private String wrapCell(final String entry) {
        final StringBuffer tfield = new StringBuffer(entry);
        tfield.insert(0, strings[35]);
        tfield.append(strings[34]);
        return tfield.toString();
    }

    /**
     * Returns the field itself, the same vector the renderers iterate.
     */
    public Vector<ResultRow> getResults() {
        return results;
    }

    /**
     * Acts only on ACTIVATED events, so hover events change nothing. The navigator is moved to the
     * clicked element's start offset first, so the keyboard cursor sits on the link the mouse
     * used; then the href is dispatched.
     */
    @Override
    public void hyperlinkUpdate(final HyperlinkEvent evt) {
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            final Element eVal = evt.getSourceElement();
            navigator.select(this, eVal.getStartOffset());
            handleLink(evt.getDescription());
        }
    }

    /**
     * Dispatches an href by the prefix its builder passed to link. A text entry id goes to page 2,
     * a record key to the record view on page 5, a column number to a new results state on page 7,
     * a history item to a new search, a page number to page 7 with the same rows, and a record key
     * to page 0. Only the first matching prefix acts.
     */
    private void handleLink(String link) {
        // data is the part of the href after the position indexOf returns. When indexOf finds
        // nothing it returns -1, dataStart becomes 0 and the method returns below.
        final int dataStart = link.indexOf("") + 1;
        final String data = link.substring(dataStart, link.length());

        if (dataStart <= 0) {
            return;
        }
        if (link.startsWith(strings[30])) {
            final Vector<Integer> rowIds = new Vector<>(1);
            // Integer.valueOf throws NumberFormatException when the data is not a number.
            rowIds.add(Integer.valueOf(data));
            AppContext.selectPage(2, rowIds);
            return;
        }
        if (link.startsWith(strings[33])) {
            // The record key is looked up in the current pane's table and loaded into selector,
            // whose selection travels with it to page 5.
            final RecordEntry entry = AppContext.getCurrentPane().getEntryTable().findEntry(data);
            selector.select(entry);
            AppContext.selectPage(5, new EntryViewRequest(selector, selector.getSelection()));
            return;
        }
        if (link.startsWith(strings[9])) {
            int field = Integer.parseInt(data);
            int nMode = 0;
            // Maps the clicked column to a mode. Columns 1, 6 and 184 map to modes 1, 0 and 2, and
            // the group column is cleared to -1. Columns 150-179 map to mode 3 and the date
            // columns to mode 4, both keeping the column as the group. Any other column keeps mode
            // 0 and its own number.
            switch (field) {
                case 1:
                    field = -1;
                    nMode = 1;
                    break;
                case 2:
                case 3:
                case 14:
                case 17:
                case 21:
                case 22:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 130:
                case 131:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 146:
                case 147:
                case 148:
                case 149:
                    nMode = 4;
                    break;
                case 6:
                    field = -1;
                    nMode = 0;
                    break;
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                    nMode = 3;
                    break;
                case 184:
                    field = -1;
                    nMode = 2;
                    break;
                default:
                    break;
            }
            // The new state keeps all rows and uses the three-argument form, so no page number is
            // passed.
            AppContext.selectPage(7, new SearchResultsState(results, nMode, field));
            return;
        }
        if (link.startsWith(strings[32])) {
            // The search pattern setting is read and parsed on each click.
            final String pattern = AppSettings.getSearchSetting().getValue();
            final Vector searchResult = AppContext.getSearchEngine().search(data, 0, SearchMode.parse(pattern),
                    AppContext.getSearchScope());
            if (searchResult.size() != 0) {
                // A new search starts in mode 0 with no group column, on page 1.
                final SearchResultsState pageState = new SearchResultsState(searchResult, 0, -1, 1);
                AppContext.selectPage(7, pageState);
            } else {
                Log.showMessage(strings[31]);
            }
            return;
        }
        if (link.startsWith(strings[29])) {
            // A page change keeps the rows, mode and group column; only the page comes from the
            // link data.
            AppContext.selectPage(7, new SearchResultsState(results, mode, groupColumn, Integer.parseInt(data)));
            return;
        }
        if (link.startsWith(strings[0])) {
            final RecordEntry entry = AppContext.getCurrentPane().getEntryTable().findEntry(data);
            // navigating is true only for the duration of selectPage, so code run during that call
            // can tell that a result link started it.
            navigating = true;
            AppContext.selectPage(0, entry);
            navigating = false;
        }
    }

    /**
     * Reports whether a record link is being handed to page 0 at this moment.
     */
    public static boolean isNavigating() {
        return navigating;
    }

    // Navigator event handlers
    @Override
    public void keyPressed(final KeyEvent evt) {
        // Only key presses navigate; released and typed events are ignored.
        handleNavKey(evt);
    }

    @Override
    public void keyReleased(final KeyEvent keyEvent) {

    }

    @Override
    public void keyTyped(final KeyEvent keyEvent) {

    }

    /**
     * Enter activates the navigator's current link through handleLink, the same path as a click.
     * Left or up steps backward, and right or down steps forward; other keys are left alone.
     */
    private void handleNavKey(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                if (navigator.getLinks().isEmpty()) {
                    return; // the hidden markup strings are blank: the page holds no links
                }
                // The current index must lie inside the link list, or elementAt throws.
                LinkItem linkItem = (LinkItem) navigator.getLinks().elementAt(navigator.getCurrentIndex());
                handleLink(linkItem.getHref());
                return;
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
                navigator.previous(this);
                return;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                navigator.next(this);
                return;
            default:
                return;
        }
    }

    // What the results page shows (SearchResultsState, the page-7 argument, is one): the results, the mode (0-4), the grouping column, the page.
    public static class ResultsState {
        /**
         * Stored as passed in: the constructor assigns the caller's vector directly.
         */
        private final Vector<ResultRow> results;
        private final int mode;
        private final int groupColumn;
        private final int page;

        /**
         * The three-argument form starts on page 1.
         */
        public ResultsState(Vector results, int mode, int groupColumn) {
            this(results, mode, groupColumn, 1);
        }

        /**
         * Nothing is checked. Mode, group column and page are stored as given, and the pane treats
         * a group column with no rows as unset.
         */
        public ResultsState(Vector results, int mode, int groupColumn, int page) {
            this.results = results;
            this.mode = mode;
            this.groupColumn = groupColumn;
            this.page = page;
        }

        public Vector<ResultRow> getResults() {
            return results;
        }

        public int getMode() {
            return mode;
        }

        public int getGroupColumn() {
            return groupColumn;
        }

        public int getPage() {
            return page;
        }
    }
}
