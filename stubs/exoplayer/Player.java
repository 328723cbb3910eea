/*
 * Stand-in for ExoPlayer's Player interface, for its Listener: the player callbacks the screens'
 * listeners take. The stand-in player calls onPlaybackStateChanged, onPlayerError and
 * onPlayWhenReadyChanged (with its reason) and none of the others. PositionInfo is the argument of
 * the position-discontinuity callback, which the stand-in player never makes, so it is empty.
 */
package exoplayer;

import S.B_2;
import S.E_2;
import S.G_2;
import S.K_2;
import S.L_2;
import S.M_2;
import S.a0_2;
import S.c0_2;
import S.g0_2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        void A(B_2 value, int code);

        void B(L_2 value);

        void C(c0_2 value);

        void F(int code);

        void G(M_2 value);

        void onPlayerErrorChanged(PlaybackException error);

        void I(boolean flag);

        void a(g0_2 value);

        void b(int code);

        void c(a0_2 value);

        void onPlaybackStateChanged(int state);

        void e(int code);

        void g(K_2 value);

        void onPositionDiscontinuity(int reason, PositionInfo previous, PositionInfo current);

        void j(boolean flag);

        void k();

        void l(r1.W_2 value);

        void onSurfaceSizeChanged(int width, int height);

        void n(int code);

        void o(E_2 value);

        void p(U.c_2 value);

        void q(boolean flag);

        void r();

        void onPlayerError(PlaybackException error);

        void v(boolean flag);

        void w(int code, boolean flag);

        void onPlayWhenReadyChanged(int reason, boolean playWhenReady);

        void y(G_2 value);

        void onVolumeChanged(float volume);
    }

    class PositionInfo {
    }
}
