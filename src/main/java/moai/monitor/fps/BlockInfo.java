package moai.monitor.fps;

/**
 * Text about one block: its time window and the lines added to it.
 */
public class BlockInfo {
    private long start;
    private long end;
    private final StringBuilder lines = new StringBuilder();

    public void setTime(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public void add(String line) {
        if (line != null && !line.isEmpty()) {
            lines.append("\r\n").append(line);
        }
    }

    @Override
    public String toString() {
        return "block:" + start + "-" + end + " (" + (end - start) + "ms)" + lines;
    }
}
