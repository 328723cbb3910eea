/*
 * Stand-in for ExoPlayer's Player.Listener: the player callbacks the screens' listeners take.
 * The stand-in player calls d (playback state), s (player error) and x (play-when-ready, with its
 * reason) and none of the others.
 */
package S;

public interface N_2 {
    void A(B_2 value, int code);

    void B(L_2 value);

    void C(c0_2 value);

    void F(int code);

    void G(M_2 value);

    void H(J_2 error);

    void I(boolean flag);

    void a(g0_2 value);

    void b(int code);

    void c(a0_2 value);

    void d(int state);

    void e(int code);

    void g(K_2 value);

    void h(int reason, O_2 previous, O_2 current);

    void j(boolean flag);

    void k();

    void l(r1.W_2 value);

    void m(int first, int second);

    void n(int code);

    void o(E_2 value);

    void p(U.c_2 value);

    void q(boolean flag);

    void r();

    void s(J_2 error);

    void v(boolean flag);

    void w(int code, boolean flag);

    void x(int reason, boolean playWhenReady);

    void y(G_2 value);

    void z(float value);
}
