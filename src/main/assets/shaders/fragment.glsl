#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

// Draws the texture brighter: the front bomb is drawn with this shader.
void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(min(color.rgb * 1.5, 1.0), color.a);
}
