<!-- Stand-in for the update server answer read by app.update.UpdateChecker. Serve this folder with: python3 -m http.server 8000 -b 127.0.0.1 -d stubs/update -->
<update currentVersion="2.0.7">
	<message letitbe="1">
		<title>Event Viewer news</title>
		<content>Event Viewer 2.0.7 is the current version. This message comes from the local update stand-in.</content>
	</message>
</update>
