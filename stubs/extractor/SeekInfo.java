/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package extractor;

public class SeekInfo {
}
