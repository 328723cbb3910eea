/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package source;

import extractor.SeekInfo;

public class ProgressivePeriod {
    public void setSeekInfo(SeekInfo seekInfo) {
    }
}
