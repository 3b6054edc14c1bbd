package com.brabeza;

import java.util.Vector;

/**
 *   Detail information describing one or more assignments.
 *
 */
public class AssignmentDetail {
    private int kind = -1;
    private NamedItem owner = null;
    private int[] range = null;
    private Vector items = null; // contending items - ResourceInfo or TaskInfo
    private static final String[] labels;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
        labels = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labels[index] = decode(encoded[index]);
        }
    }

    /**
     * Decode a label by applying a rotating XOR key.
     * @param text encoded label
     * @return decoded label
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructor for assignment detail.
     * @param kind   Kind of detail
     * @param reportedItem   Either a TaskInfo or ResourceInfo object
     * @param rangeStart   Field index of the start of the range
     * @param rangeEnd     Field index of the end of the range
     * @param contendingItems    ResourceInfo or TaskInfo objects which conflict or contend for the same resource
     */
    public AssignmentDetail(int kind, NamedItem reportedItem, int rangeStart, int rangeEnd, Vector contendingItems) {
        this.kind = kind;
        owner = reportedItem;
        items = contendingItems;
        range = new int[2];
        range[0] = rangeStart;
        range[1] = rangeEnd;
    }

    public NamedItem getOwner() {
        return owner;
    }

    public int[] getRange() {
        return range;
    }

    public Vector getItems() {
        return items;
    }

    /**
     * Return a description of the contended item.
     * @return String description.
     */
    @Override
    public String toString() {
        String kindLabel = null;
        String startDate = null;
        String startField = null;
        String endDate = null;
        String endField = null;

        TaskInfo task = null;
        if (owner instanceof TaskInfo) {
            task = (TaskInfo)owner;
            startDate = task.getValue(range[0]).toString();
            startField = FieldLookup.forIndex(range[0]).getName();
        } else {
            startDate = owner.getName();
            startField = labels[6];
        }

        switch (kind) {
            case 0:
                kindLabel = labels[4];
                break;
            case 1:
                kindLabel = labels[0];
                break;
            default:
                kindLabel = labels[5];
                if (owner instanceof TaskInfo && null != task) {
                    endDate = task.getValue(range[1]).toString();
                }
                endField = FieldLookup.forIndex(range[1]).getName();
                break;
        }
        StringBuffer strbuf = new StringBuffer();

        strbuf.append('\n');
        strbuf.append(labels[9]);
        strbuf.append(kindLabel);
        strbuf.append('\n');
        strbuf.append(labels[7]);
        strbuf.append(owner.getName());
        strbuf.append('\n');
        strbuf.append(labels[2]);
        strbuf.append(startField);
        strbuf.append('\n');
        strbuf.append(labels[3]);
        strbuf.append(startDate);
        strbuf.append('\n');
        if (null != endDate && null != endField) {
            strbuf.append(labels[1]);
            strbuf.append(endField);
            strbuf.append('\n');
            strbuf.append(labels[8]);
            strbuf.append(endDate);
            strbuf.append('\n');
        }
        return strbuf.toString();
    }
}  // end of AssignmentDetail class
