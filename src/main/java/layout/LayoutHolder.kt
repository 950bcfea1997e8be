package layout

/** Marker for the holder of a keyboard's layouts (CustomKeyboardView). */
interface LayoutHolder
